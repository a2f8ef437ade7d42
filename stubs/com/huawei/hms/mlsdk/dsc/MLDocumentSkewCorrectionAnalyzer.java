// Stand-in for Huawei HMS ML Kit's document skew analyzer (vendor SDK that no registry reached here
// serves). Its on-device model can't be had, so no frame shows a document: each detection ends with
// a result whose code says none was found (a frame without a bitmap fails).
package com.huawei.hms.mlsdk.dsc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLFrame;

public final class MLDocumentSkewCorrectionAnalyzer {
    private final MLDocumentSkewCorrectionAnalyzerSetting setting;

    MLDocumentSkewCorrectionAnalyzer(MLDocumentSkewCorrectionAnalyzerSetting setting) {
        this.setting = setting;
    }

    public Task<MLDocumentSkewDetectResult> asyncDocumentSkewDetect(MLFrame frame) {
        if (frame == null || frame.readBitmap() == null) {
            return Tasks.forException(new IllegalArgumentException("frame has no bitmap"));
        }
        return Tasks.forResult(MLDocumentSkewDetectResult.notFound());
    }
}
