/*
 * Holds two drawable resource ids fixed at construction: one for the grid thumbnail and one for
 * the full frame.
 */
package com.evbevex.coffeephotoframe.model;

/**
 * One entry of the frame list: its thumbnail and the frame that the editor shows.
 */
public class FrameModel {

    private final int thumbId;
    private final int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
