// Stand-in for Huawei HMS ML Kit's document skew correction settings (vendor SDK that no registry
// reached here serves). The analyzer takes no options here.
package com.huawei.hms.mlsdk.dsc;

public final class MLDocumentSkewCorrectionAnalyzerSetting {
    MLDocumentSkewCorrectionAnalyzerSetting() {
    }

    public static final class Factory {
        public MLDocumentSkewCorrectionAnalyzerSetting create() {
            return new MLDocumentSkewCorrectionAnalyzerSetting();
        }
    }
}
