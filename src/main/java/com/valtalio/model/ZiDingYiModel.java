package com.valtalio.model;

/**
 * One row of a screen's custom-program list: the program's name, and whether its left button
 * edits the program (true) or saves the positions picked on the grid (false).
 */
public class ZiDingYiModel {
    private String name;
    private boolean bianJi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBianJi() {
        return bianJi;
    }

    public void setBianJi(boolean bianJi) {
        this.bianJi = bianJi;
    }
}
