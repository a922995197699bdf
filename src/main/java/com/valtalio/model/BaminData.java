package com.valtalio.model;

/**
 * One entry of a B8025 sequence: the cell name (A1..A7, B1..B7, C1..C7), its column, the X and Y
 * (cz) position, pl and sd. Stored as JSON with Gson, so it keeps a no-arg constructor and plain
 * fields. baminDataSposition is the entry's index in the full list, set on the clones the send
 * thread works on.
 */
public class BaminData implements Cloneable {
    private String name;
    private int poistion;
    private int xPosition;
    private int yPosition;
    private int pl;
    private int sd;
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
