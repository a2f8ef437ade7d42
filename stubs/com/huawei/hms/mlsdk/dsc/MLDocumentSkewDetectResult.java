// Stand-in for Huawei HMS ML Kit's document skew detection result (vendor SDK that no registry
// reached here serves): a result code (0 when a document was found) and the document's corners.
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Point;

public final class MLDocumentSkewDetectResult {
    public static final int SUCCESS = 0;
    public static final int NOT_FOUND = 1;

    private final int resultCode;
    private final Point leftTopPosition;
    private final Point rightTopPosition;
    private final Point leftBottomPosition;
    private final Point rightBottomPosition;

    MLDocumentSkewDetectResult(int resultCode, Point leftTop, Point rightTop, Point leftBottom, Point rightBottom) {
        this.resultCode = resultCode;
        this.leftTopPosition = leftTop;
        this.rightTopPosition = rightTop;
        this.leftBottomPosition = leftBottom;
        this.rightBottomPosition = rightBottom;
    }

    static MLDocumentSkewDetectResult notFound() {
        return new MLDocumentSkewDetectResult(NOT_FOUND, new Point(), new Point(), new Point(), new Point());
    }

    public int getResultCode() {
        return resultCode;
    }

    public Point getLeftTopPosition() {
        return leftTopPosition;
    }

    public Point getRightTopPosition() {
        return rightTopPosition;
    }

    public Point getLeftBottomPosition() {
        return leftBottomPosition;
    }

    public Point getRightBottomPosition() {
        return rightBottomPosition;
    }
}
