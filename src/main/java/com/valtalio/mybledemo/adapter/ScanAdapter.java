/*
 * Binds each scanned BLE device into an item_scan row. Each row shows the RSSI, the name, the
 * address, a device type label, an icon picked by name prefix, and advertisement details read from
 * the device's ScanRecord. Tapping the row, or its connect view, stops any running scan and then
 * opens a screen chosen by the name prefix. Both tap handlers are guarded by the static
 * BleActivity.isClickItem flag, which they set before launching. The only time this class clears
 * the flag again is when a row tap matches no prefix. The detail panel of a row is shown only when
 * its adapter position equals opened.
 */
package com.valtalio.mybledemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalio.model.ScanRecord;
import com.valtalio.mybledemo.BleRssiDevice;
import com.valtalio.mybledemo.R;
import com.valtalio.mybledemo.ui.B2000AActivity;
import com.valtalio.mybledemo.ui.B8025Activity;
import com.valtalio.mybledemo.ui.BadmintonActivity;
import com.valtalio.mybledemo.ui.BasketballActivity;
import com.valtalio.mybledemo.ui.BleActivity;
import com.valtalio.mybledemo.ui.DeviceInfoActivity;
import com.valtalio.mybledemo.ui.FootballActivity;
import com.valtalio.mybledemo.ui.HuDongFootballActivity;
import com.valtalio.mybledemo.ui.OtaActivity;
import com.valtalio.mybledemo.ui.OtaNewActivity;
import com.valtalio.mybledemo.ui.VolleyballActivity;
import com.valtalio.utils.Ble;
import com.valtalio.utils.ByteUtils;

import java.util.List;

public class ScanAdapter extends RecyclerAdapter<BleRssiDevice> {
    /**
     * Adapter position whose detail panel is expanded. At -1 no row position can match, so every
     * panel is hidden.
     */
    private int opened=-1;

    public ScanAdapter(Context context, List<BleRssiDevice> list) {
        super(context, R.layout.item_scan, list);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final BleRssiDevice device) {
        // Every view is looked up again on each bind because holders are recycled between devices.
        TextView tvRssi = (TextView) holder.getView(R.id.tv_rssi);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        final LinearLayout llDetail = (LinearLayout) holder.getView(R.id.ll_detail);
        TextView tvDeviceType = (TextView) holder.getView(R.id.tv_device_type);
        TextView tvAdvertiseType = (TextView) holder.getView(R.id.tv_advertise_type);
        TextView tvFlags = (TextView) holder.getView(R.id.tv_flags);
        TextView tvUuid = (TextView) holder.getView(R.id.tv_uuid);
        TextView tvLocalName = (TextView) holder.getView(R.id.tv_local_name);
        TextView tvTxPowerLevel = (TextView) holder.getView(R.id.tv_tx_power_level);
        TextView tvManufacturerData = (TextView) holder.getView(R.id.tv_manufacturer_data);

        ImageView ivMachine=(ImageView) holder.getView(R.id.jiqi);
        // A reading of -67 is shown as "RSSI:-67 dBm".
        tvRssi.setText("RSSI:" + String.format("%d dBm", device.getRssi()));
        // An empty or null name shows "Unknown" with the same icon as names matching no group.
        if (TextUtils.isEmpty(device.getBleName())) {
            tvName.setText("Unknown");
            ivMachine.setBackgroundResource(R.mipmap.wangqiujiqi);
        } else {
            tvName.setText(device.getBleName());
            // The groups are tested from top to bottom and the first matching prefix decides the
            // icon. Names that match no group fall through to the same default icon used for
            // unnamed devices.
            if (device.getBleName().startsWith("SS-T210") || device.getBleName().startsWith("SS-T2101") || device.getBleName().startsWith("SS-S4015") ){
                ivMachine.setBackgroundResource(R.mipmap.wangqiujiqi);
            }else if (device.getBleName().startsWith("SS-S4025") || device.getBleName().startsWith("SS-B2100") || device.getBleName().startsWith("SS-B2000") ){
                ivMachine.setBackgroundResource(R.mipmap.badminton_jiqi);
            }else if (device.getBleName().startsWith("SS-S6526") || device.getBleName().startsWith("SS-F2101")||device.getBleName().startsWith("SS-F2103")||device.getBleName().startsWith("SS-F2000")){
                ivMachine.setBackgroundResource(R.mipmap.footballmachine);
            }else if (device.getBleName().startsWith("SS-S6638") || device.getBleName().startsWith("SS-V2100")){
                ivMachine.setBackgroundResource(R.mipmap.velloeyballmachine);
            }else if (device.getBleName().startsWith("SS-K2101")||device.getBleName().startsWith("SS-K2100")||device.getBleName().startsWith("SS-K2102")|| device.getBleName().startsWith("SS-S6829") || device.getBleName().startsWith("SS-S6809")  ){
                ivMachine.setBackgroundResource(R.mipmap.basketballmachine);
            }else{
                ivMachine.setBackgroundResource(R.mipmap.wangqiujiqi);
            }
        }
        tvAddress.setText(device.getBleAddress());

        // Any code other than 1, 2 or 3, including 0, is shown as UNKNOWN.
        switch (device.getDeviceType()) {
            case 1: // 经典蓝牙
                tvDeviceType.setText("Device type: Classic");
                break;
            case 2: // 低功耗蓝牙
                tvDeviceType.setText("Device type: LE only");
                break;
            case 3: // 双模蓝牙
                tvDeviceType.setText("Device type: Classic and LE only");
                break;
            default:
                tvDeviceType.setText("Device type: UNKNOWN");
                break;
        }

        // Visibility is set on every bind, so a recycled row never keeps the expanded state of the
        // device it showed before.
        if (holder.getAdapterPosition() == opened){
            llDetail.setVisibility(View.VISIBLE);
        }else {
            llDetail.setVisibility(View.GONE);
        }

        // The listeners are replaced on each bind so that a recycled view acts on the device it
        // now shows, not on an earlier one.
        holder.getView(R.id.tv_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTAStartActivity(device);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapterStartActivity(device);
            }
        });

        ScanRecord scanRecord = device.getScanRecord();
        Log.e("scanRecord", "convert: "+scanRecord);
        // With no scan record, none of the advertisement views below are written.
        if (scanRecord != null) {
            scanRecord.getAdvertiseFlags();
            tvAdvertiseType.setText("Advertising type: Legacy");

            tvFlags.setText("Flags:");


            List<ParcelUuid> uuids = scanRecord.getServiceUuids();
            // The UUID line is written only when at least one service UUID was advertised.
            if (uuids != null && !uuids.isEmpty()) {
                tvUuid.setText(String.format("Service Uuids: %s", TextUtils.join(", ", uuids)));
            }
            String deviceName = scanRecord.getDeviceName();
            // When the advertised local name is empty, the scanned BLE name is shown in its place.
            tvLocalName.setText("Local Name: " + (TextUtils.isEmpty(deviceName) ? device.getBleName() : deviceName));
            // Only levels in the range -99..0 are shown. For example, -59 is displayed, while -100
            // or 127 leave the view unchanged.
            if (scanRecord.getTxPowerLevel() > -100
                    && scanRecord.getTxPowerLevel() <= 0) {
                tvTxPowerLevel.setText(String.format("Tx Power Level: %d dBm", scanRecord.getTxPowerLevel()));
            }

            SparseArray manufacturerData = scanRecord.getManufacturerSpecificData();
            if (manufacturerData.size() > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("Company: ");
                builder.append("Reserved ID<");
                // Each entry appends its key in lowercase hex without padding, followed by its
                // bytes in hex, with no separator between entries. For example, key 89 gives
                // "Company: Reserved ID<0x59>" followed by the data bytes.
                for (int i = 0; i < manufacturerData.size(); i++) {
                    builder.append("0x").append(Integer.toHexString(manufacturerData.keyAt(i))).append(">").append(ByteUtils.bytes2HexStr((byte[]) manufacturerData.valueAt(i)));
                }
                builder.append("");
                tvManufacturerData.setText(builder.toString());
            }
        }
    }
    /**
     * Opens the control screen for the tapped device. Scanning is stopped first, so the scan does
     * not keep running behind the new screen.
     */
    private void adapterStartActivity(BleRssiDevice device){
        Ble ble=Ble.getInstance();
        if (ble.isScanning()){
            ble.stopScan();
        }
        // A device with a null name does nothing and leaves the flag unchanged. Otherwise the flag
        // is set before launching, so further taps are ignored while it stays true.
        if (!BleActivity.isClickItem&&null!=device.getBleName()){
            BleActivity.isClickItem=true;
            // Prefixes are checked in order and the first match wins. For example, "SS-B2000A" is
            // tested before the "SS-B210" group, and "SS-F2103" matches neither football prefix
            // above, so it reaches its own branch further down.
            if (device.getBleName().startsWith("SS-T2100") || device.getBleName().startsWith("SS-S4015") ){
                mContext.startActivity(new Intent(mContext, DeviceInfoActivity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-B2000A") ){
                mContext.startActivity(new Intent(mContext, B2000AActivity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-S4025") || device.getBleName().startsWith("SS-B210") ){
                mContext.startActivity(new Intent(mContext, BadmintonActivity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-S6829") || device.getBleName().startsWith("SS-K2100") || device.getBleName().startsWith("SS-K2101")){
                mContext.startActivity(new Intent(mContext, BasketballActivity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-S6638") || device.getBleName().startsWith("SS-V2100")){
                mContext.startActivity(new Intent(mContext, VolleyballActivity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-S6526") || device.getBleName().startsWith("SS-F2101") || device.getBleName().startsWith("SS-F2000")){
                mContext.startActivity(new Intent(mContext, FootballActivity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-S8025") ){

                // Before the screen opens, the 8025 flag and the device address are stored in the
                // "sbas_8025" preferences. The address goes under the 8025H key for "SS-S8025H"
                // names and under 8025L for every other SS-S8025 name. commit writes these
                // synchronously, so they are saved before the activity starts.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("sbas_8025", Context.MODE_PRIVATE).edit();
                editor.putString("8025","true");
                if (device.getBleName().startsWith("SS-S8025H")){
                    editor.putString("8025H",device.getBleAddress());
                }else{
                    editor.putString("8025L",device.getBleAddress());
                }
                editor.commit();

                mContext.startActivity(new Intent(mContext, B8025Activity.class)
                        .putExtra("device",device));
            }else if (device.getBleName().startsWith("SS-F2103")){
                mContext.startActivity(new Intent(mContext, HuDongFootballActivity.class)
                        .putExtra("device",device));
            }else {
                // No screen matches this name, so the flag is cleared again and another device can
                // still be tapped.
                Toast.makeText(mContext,R.string.noapp,Toast.LENGTH_SHORT).show();
                BleActivity.isClickItem=false;
            }
        }
    }
    /**
     * Opens a firmware update screen. It uses the same scan stop and the same click guard as
     * adapterStartActivity. SS-F2103 devices go to OtaNewActivity, and every other named device
     * goes to OtaActivity.
     */
    private void OTAStartActivity(BleRssiDevice device){
        Ble ble=Ble.getInstance();
        if (ble.isScanning()){
            ble.stopScan();
        }
        if (!BleActivity.isClickItem&&null!=device.getBleName()){
            BleActivity.isClickItem=true;
            if(device.getBleName().startsWith("SS-F2103")){
                mContext.startActivity(new Intent(mContext, OtaNewActivity.class)
                        .putExtra("device",device));
            }else{
                mContext.startActivity(new Intent(mContext, OtaActivity.class)
                        .putExtra("device",device));
            }

        }
    }
}
