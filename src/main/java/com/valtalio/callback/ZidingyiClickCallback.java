package com.valtalio.callback;

/**
 * The buttons of a custom-program row, handed back to the screen that owns the list.
 */
public interface ZidingyiClickCallback {
    /**
     * @param isBianJi true when the row is in edit state (rename), false when it saves the grid
     */
    void ziDingYiLeftOnClick(int position, boolean isBianJi);

    /** Deletes the program in row position. */
    void ziDingYiRightOnClick(int position);
}
