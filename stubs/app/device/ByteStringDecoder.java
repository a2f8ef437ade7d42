// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): its decoder of hidden strings.
// It decodes nothing (hidden strings stay hidden): it gives the bytes as hex text.
package app.device;

public final class ByteStringDecoder {
    public static String decode(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
