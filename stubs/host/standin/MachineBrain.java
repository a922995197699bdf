package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in (test side, not app code): what a ball machine says. It decodes the command frames the
 * app writes (layout and code table at the top of com.valtalio.utils.Utils) and answers from the state
 * it keeps; a test sets that state through the public fields. Every BallMachine starts with one for
 * its name as its answers.
 * <ul>
 * <li>a mode command sets {@link #mode} (its mode code), {@link #sub} (its first argument where that
 * is the sub-mode, else 0) and {@link #running}; the pause command clears {@link #running}</li>
 * <li>read_PauseOrstartmodel, read_model and read_Battery get a state report, the version reads a
 * version reply, in the form the request came in</li>
 * <li>OTA_ROM / OTANew_ROM and each firmware block get one acknowledgement; the 128 data bytes of
 * every block whose sum (and CRC, new form) checks are kept in {@link #otaBlocks}</li>
 * <li>a machine named SS-F2103... reports its mode by itself once notifications are on</li>
 * <li>everything else (values, programs, shots, SS-S8025 sequences) gets no answer; frames that do
 * not decode (header, length, trailer, CRC) are dropped</li>
 * </ul>
 */
public class MachineBrain implements BallMachine.Answers {

    /** Codes of the mode commands (class 0x04). */
    private static final Set<Integer> MODES = new HashSet<>(Arrays.asList(
            0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D,
            0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x40, 0x41, 0x42, 0x43, 0x44, 0x45,
            0x50, 0x51, 0x52, 0x53, 0x54));
    /** Mode commands whose first argument is the sub-mode. */
    private static final Set<Integer> SUB_FIRST = new HashSet<>(Arrays.asList(
            0x11, 0x12, 0x13, 0x14, 0x19, 0x1A, 0x1C, 0x31, 0x32, 0x33, 0x34,
            0x41, 0x42, 0x43, 0x44, 0x51, 0x52, 0x53, 0x54));

    public final String name;
    public boolean running;
    /** Mode code of the last mode command (0xAB DingDian until one arrives). */
    public int mode = 0xAB;
    public int sub;
    /** Battery level in percent. */
    public int battery = 80;
    /** Ten ASCII characters each. OtaActivity parses its label (11 characters) plus these as an int. */
    public String softwareVersion = "0000000102";
    public String hardwareVersion = "0000000001";
    /** Data of the firmware blocks received since the last OTA start, in order, 128 bytes each. */
    public final List<byte[]> otaBlocks = new ArrayList<>();

    public MachineBrain(String name) {
        this.name = name;
    }

    @Override
    public List<byte[]> onWrite(byte[] f) {
        List<byte[]> out = new ArrayList<>();
        boolean neu = f.length >= 11 && f[0] == 0x7F && f[f.length - 1] == 0x7D
                && crc(f, f.length - 3) == ((f[f.length - 3] & 0xFF) | (f[f.length - 2] & 0xFF) << 8);
        boolean old = f.length >= 10 && f[0] == (byte) 0xEF && f[f.length - 1] == (byte) 0xED;
        if (!(neu || old) || (f[1] & 0xFF) != f.length || f[2] != f[3]) {
            return out;
        }
        int cls = f[neu ? 6 : 4] & 0xFF;
        int code = f[neu ? 7 : 5] & 0xFF;
        int p = neu ? 8 : 7; // first payload byte
        if (cls == 0x05 && code >= 0xC1 && code <= 0xC3) {
            out.add(report(code, f[2]));
        } else if (cls == 0x06 && (code == 0x22 || code == 0x23)) {
            String v = code == 0x22 ? softwareVersion : hardwareVersion;
            out.add(frame(neu, f[2], 0x06, code, v.getBytes(StandardCharsets.US_ASCII)));
        } else if (cls == 0x04 && code == 0x0A) {
            running = false;
        } else if (cls == 0x04 && MODES.contains(code)) {
            mode = f[p] & 0xFF;
            sub = SUB_FIRST.contains(code) ? f[p + 1] : 0;
            running = true;
        } else if (cls == 0x04 && code == 0xA0) {
            otaBlocks.clear();
            out.add(frame(neu, f[2], 0x04, code, new byte[]{0}));
        } else if (cls == 0x04 && code == 0xA1 && f.length == p + 135) {
            byte[] data = Arrays.copyOfRange(f, p + 2, p + 130);
            int sum = 0;
            for (byte b : data) {
                sum += b & 0xFF;
            }
            if ((sum & 0xFFFF) == ((f[p + 130] & 0xFF) | (f[p + 131] & 0xFF) << 8)) {
                otaBlocks.add(data);
                out.add(frame(neu, f[2], 0x04, code, new byte[]{f[p], f[p + 1]}));
            }
        }
        return out;
    }

    @Override
    public List<byte[]> onSubscribed() {
        List<byte[]> out = new ArrayList<>();
        if (name != null && name.startsWith("SS-F2103")) {
            out.add(report(0xC3, (byte) 0));
        }
        return out;
    }

    /** The power-off notice ([4] 0x05, [5] 0xAE), for a test to push. */
    public byte[] powerOff() {
        return frame(false, (byte) 0, 0x05, 0xAE, new byte[4]);
    }

    /** An SS-S8025 notice (new form): class [6], code [7], value [8], for a test to push. */
    public byte[] notice(int cls, int code, int value) {
        return frame(true, (byte) 0, cls, code, new byte[]{(byte) value});
    }

    /** The received firmware, block after block (zero padding of the last block included). */
    public byte[] otaImage() {
        byte[] all = new byte[otaBlocks.size() * 128];
        for (int i = 0; i < otaBlocks.size(); i++) {
            System.arraycopy(otaBlocks.get(i), 0, all, i * 128, 128);
        }
        return all;
    }

    /** State report, old form: [7] one item, [8] the item (the query's code), [9] [10] its values. */
    private byte[] report(int code, byte tag) {
        int v0 = code == 0xC1 ? battery : code == 0xC2 ? (running ? 1 : 0) : mode;
        int v1 = code == 0xC3 ? sub : 0;
        return frame(false, tag, 0x05, code, new byte[]{1, (byte) code, (byte) v0, (byte) v1});
    }

    private static byte[] frame(boolean neu, byte tag, int cls, int code, byte[] payload) {
        int p = neu ? 8 : 7;
        byte[] f = new byte[p + payload.length + 3];
        f[0] = neu ? (byte) 0x7F : (byte) 0xEF;
        f[1] = (byte) f.length;
        f[2] = tag;
        f[3] = tag;
        if (neu) {
            f[4] = 0x04;
            f[5] = (byte) 0x81;
        }
        f[neu ? 6 : 4] = (byte) cls;
        f[neu ? 7 : 5] = (byte) code;
        if (!neu) {
            f[6] = 0x01;
        }
        System.arraycopy(payload, 0, f, p, payload.length);
        if (neu) {
            int crc = crc(f, f.length - 3);
            f[f.length - 3] = (byte) crc;
            f[f.length - 2] = (byte) (crc >> 8);
        }
        f[f.length - 1] = neu ? (byte) 0x7D : (byte) 0xED;
        return f;
    }

    /** CRC-16/MODBUS of buf[0 .. len-1], written out here so the stand-in does not take the app's. */
    private static int crc(byte[] buf, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= buf[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }
}
