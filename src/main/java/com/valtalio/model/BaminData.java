package com.valtalio.model;

/**
 * One shot of an SS-S8025 sequence. Named "A1".."A7" (row A, the SS-S8025L machine) or "B1".."C7"
 * (rows B and C, the SS-S8025H machine). Stored as a Gson list in the preferences "sbas_8025", so it
 * keeps plain fields and the implicit no-argument constructor.
 */
public class BaminData implements Cloneable {
    private String name;
    /** Column 0..6 of the row the shot was picked from. */
    private int poistion;
    /** Horizontal position sent to the machine. */
    private int xPosition;
    /** Height (cz) sent to the machine, 0..60. */
    private int yPosition;
    /** Frequency 1..9. */
    private int pl;
    /** Speed 1..6. */
    private int sd;
    /** Index in the whole sequence, set on the copies the playback thread sends. */
    private int baminDataSposition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoistion() {
        return poistion;
    }

    public void setPoistion(int poistion) {
        this.poistion = poistion;
    }

    public int getXPosition() {
        return xPosition;
    }

    public void setXPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getYPosition() {
        return yPosition;
    }

    public void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public int getPl() {
        return pl;
    }

    public void setPl(int pl) {
        this.pl = pl;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public int getBaminDataSposition() {
        return baminDataSposition;
    }

    public void setBaminDataSposition(int baminDataSposition) {
        this.baminDataSposition = baminDataSposition;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
