// Stand-in for the identity-verification SDK's backend server (the endpoints of APIService and
// APIServiceOptional), which can't be had: an HTTP server on this machine's loopback (okhttp's
// MockWebServer) whose answers are computed from each session's state and from the settings file it
// is started with (stubs/backend/session.json is one). Face authentication (the endpoints of api.ApiService)
// runs under tokens that createFaceAuthToken makes, each belonging to an identification with a face photo.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.MGF1ParameterSpec;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import net.talriria.android.idlive.face.iad.encryption.EncryptionKey;
import net.talriria.idface.dto.pb.VirtualCameraDetection;
import net.talriria.idseccomm.pb.IDSecComm;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public final class BackendStandIn extends Dispatcher {
    private static MockWebServer server;
    private static BackendStandIn current;

    // What nfc/init answers in "status".
    static final String NFC_FINISHED = "FINISHED", NFC_CANNOT_ANALISE = "CANNOT_ANALISE", NFC_PROCESSING = "PROCESSING";
    // Paths a cancelled session may still call.
    private static final List<String> AFTER_CANCEL = List.of("/identification/get/result",
            "/identification/get/redirect-url", "/identification/error", "/identification/cancel",
            "/facial-authentication/cancel", "/facial-authentication/error");

    private final JsonObject settings;
    private final Map<String, Session> sessions = new HashMap<>();
    // What came in since received() was last asked: method, path and the body in short.
    private final List<String> calls = new ArrayList<>();

    /** One identification: what the SDK has told the server under one auth token. */
    private static final class Session {
        final String scanRef = UUID.randomUUID().toString();
        final Map<String, Integer> uploads = new LinkedHashMap<>();
        final Map<String, Integer> videos = new LinkedHashMap<>();
        final Map<String, Integer> bundles = new LinkedHashMap<>();
        final JsonArray errors = new JsonArray();
        String country, documentType, provider, mfaRequestId, nfcFailure, livenessToken, livenessFaceScan;
        JsonElement privacyPolicy, answers, sdkVersions, platform, nfcData;
        boolean started, cancelled, loggedIn;
        int processCount, pollsSinceProcess, asksSinceFinished, logins, mfaSubmitted, livenessTokens, faceAuthAttempts;
        // Face authentication: the identification this session's token belongs to, and that
        // identification's face photo (grey levels, see faceSignature).
        Session identification;
        int[] face;
    }

    private BackendStandIn(JsonObject settings) {
        this.settings = settings;
        if (settings.has("tokens")) {
            for (JsonElement token : settings.getAsJsonArray("tokens")) sessions.put(token.getAsString(), new Session());
        }
    }

    /** Starts a server for these settings (JSON text) and returns its base URL. */
    public static synchronized String start(String settingsJson) throws IOException {
        stop();
        current = new BackendStandIn(JsonParser.parseString(settingsJson).getAsJsonObject());
        server = new MockWebServer();
        server.setDispatcher(current);
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The server's key for the face camera's bundles, as the face-capture library takes it
        EncryptionKey.INSTANCE.setDerPublicKey(BUNDLE_KEY.getPublic().getEncoded());
        return server.url("/").toString();
    }

    /** Opens a new session on the running server and returns its auth token. */
    public static synchronized String createToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (current) {
            current.sessions.put(token, new Session());
        }
        return token;
    }

    /**
     * Opens a face authentication of a new identification whose face photo is [facePhoto] (image
     * file bytes, or null for none) and returns its token.
     */
    public static synchronized String createFaceAuthToken(byte[] facePhoto) {
        Session identification = new Session();
        identification.face = facePhoto == null ? null : faceSignature(facePhoto);
        Session faceAuth = new Session();
        faceAuth.identification = identification;
        String token = "fa" + UUID.randomUUID().toString().replace("-", "");
        synchronized (current) {
            current.sessions.put(token, faceAuth);
        }
        return token;
    }

    /** The calls that came in since the last ask, each as "METHOD path body". */
    public static synchronized List<String> received() {
        if (current == null) return List.of();
        synchronized (current) {
            List<String> out = new ArrayList<>(current.calls);
            current.calls.clear();
            return out;
        }
    }

    /** What the session of this token counted: its uploads and its frame zips (and camera bundles), each per step. */
    public static synchronized String counted(String token) {
        if (current == null) return "";
        synchronized (current) {
            Session s = current.sessions.get(token);
            return s == null ? "" : "uploads " + s.uploads + ", frame zips " + s.videos
                    + (s.bundles.isEmpty() ? "" : ", camera bundles " + s.bundles);
        }
    }

    /** Takes the server off the network (offline) or back on at the same address with its sessions (online). */
    public static synchronized void setOnline(boolean online) throws IOException {
        if (online) {
            dropAfter = null;
            dropping = false;
        }
        if (current == null || online == (server != null)) return;
        if (!online) {
            port = server.getPort();
            server.shutdown();
            server = null;
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(current);
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    private static int port;
    /** The path after whose answer every call is dropped as if the network were gone, until online (`offline after PATH`). */
    private static volatile String dropAfter;
    private static volatile boolean dropping;

    public static synchronized void setOfflineAfter(String path) {
        dropAfter = path;
    }

    public static synchronized void stop() throws IOException {
        if (server != null) server.shutdown();
        server = null;
        current = null;
        dropAfter = null;
        dropping = false;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (dropping) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        if (path.equals(dropAfter)) dropping = true;
        JsonObject body;
        try {
            String text = request.getBody().readUtf8();
            String shown = text.length() > 160 ? text.substring(0, 160) + "..." : text;
            shown = shown.replaceAll("[^\\x20-\\x7e]", "?");
            calls.add(request.getMethod() + " " + url.encodedPath() + (url.query() == null ? "" : "?" + url.query()) + " " + shown);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "MALFORMED_JSON_IDENTIFIER", "The request body is not a JSON object");
        }
        if (path.equals("/liveliness/license/mobile")) {
            // The liveness SDK's licence as the settings' livenessLicense gives it; this stand-in holds
            // no licence key to hand out, so none is sent (and the SDK's stand-in refuses any).
            if (!settings.has("livenessLicense")) return error(404, "LICENSE_NOT_FOUND", "No liveness licence in the settings");
            JsonObject licence = settings.getAsJsonObject("livenessLicense").deepCopy();
            licence.remove("key");
            return ok(licence);
        }
        String auth = request.getHeader("Authorization");
        String token = url.queryParameter("authToken");
        if (token == null && auth != null && auth.startsWith("Bearer ")) token = auth.substring(7);
        if (token == null) token = text(body, "authToken");
        if (token == null) token = text(body, "token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return error(401, "TOKEN_NOT_VALID", "The auth token is empty or unknown");
        if (s.cancelled && !AFTER_CANCEL.contains(path)) {
            return error(401, "TOKEN_NOT_VALID", "The identification was cancelled");
        }
        JsonObject out = new JsonObject();
        switch (path) {
            case "/partner/info":
                out = settings.getAsJsonObject("partnerInfo").deepCopy();
                out.addProperty("scanRef", s.scanRef);
                return ok(out);
            case "/identification/list/country": {
                JsonArray countries = new JsonArray();
                for (JsonElement code : settings.getAsJsonArray("countries")) {
                    JsonObject country = new JsonObject();
                    country.add("code", code);
                    countries.add(country);
                }
                return ok(countries);
            }
            case "/identification/set/country": {
                String country = text(body, "country");
                if (!settings.getAsJsonArray("countries").contains(body.get("country"))) {
                    return error(400, "MALFORMED_JSON_IDENTIFIER", "Country " + country + " is not offered");
                }
                s.country = country;
                if (s.documentType != null && document(s, s.documentType) == null) s.documentType = null;
                return ok(out);
            }
            case "/document/list-v3": {
                JsonArray documents = new JsonArray();
                for (JsonElement d : settings.getAsJsonArray("documents")) {
                    if (document(s, d.getAsJsonObject().get("type").getAsString()) == null) continue;
                    JsonObject doc = d.getAsJsonObject().deepCopy();
                    doc.remove("countries");
                    documents.add(doc);
                }
                return ok(documents);
            }
            case "/document/set": {
                String type = text(body, "documentType");
                if (document(s, type) == null) {
                    return error(400, "MALFORMED_JSON_IDENTIFIER", "Document " + type + " is not offered for " + s.country);
                }
                s.documentType = type;
                return ok(out);
            }
            case "/document/get-v2": {
                JsonObject doc = document(s, s.documentType);
                out.addProperty("documentType", s.documentType);
                out.addProperty("nfcSupported", flag(doc, "nfcSupported"));
                if (doc != null) {
                    out.add("identificationSteps", doc.get("steps"));
                    out.add("additionalSteps", doc.get("additionalSteps"));
                }
                if (!s.uploads.isEmpty()) out.addProperty("processingId", s.scanRef);
                if (s.uploads.containsKey("FRONT")) out.addProperty("frontProcessingId", s.scanRef + "-FRONT-" + s.uploads.get("FRONT"));
                if (s.uploads.containsKey("BACK")) out.addProperty("backProcessingId", s.scanRef + "-BACK-" + s.uploads.get("BACK"));
                return ok(out);
            }
            case "/token/start-session":
                s.started = true;
                return ok(out);
            case "/identification/set-sdk-versions":
                s.sdkVersions = body;
                return ok(out);
            case "/identification/set/platform":
                s.platform = body.get("deviceType");
                out.addProperty("authToken", token);
                out.add("deviceType", s.platform);
                return ok(out);
            case "/identification/submit-privacy-policy":
                s.privacyPolicy = body;
                return ok(out);
            case "/storage/store/upload-v3":
            case "/storage/store/stream-v3":
                if (text(body, "bundle") != null) {
                    String fault = bundleFault(text(body, "bundle"));
                    if (fault != null) return error(400, "MALFORMED_JSON_IDENTIFIER", fault);
                    s.bundles.merge(text(body, "step"), 1, Integer::sum);
                }
                return upload(s, text(body, "step"), flag(settings, "rejectPlainPictures") && plain(text(body, "image")) ? "" : text(body, "image"));
            case "/storage/store/pdf-v2":
                return upload(s, text(body, "step"), text(body, "pdfFile"));
            case "/storage/store/videozip-v2": {
                String step = text(body, "step");
                if (step == null || text(body, "videoZip") == null) return error(400, "MALFORMED_JSON_IDENTIFIER", "No step or video");
                s.videos.merge(step, 1, Integer::sum);
                return ok(out);
            }
            case "/liveliness/session-token/v3":
                s.livenessToken = s.scanRef + "-liveness-" + ++s.livenessTokens;
                out.addProperty("sessionToken", s.livenessToken);
                return ok(out);
            case "/liveliness/enrollment/v4": {
                boolean valid = s.livenessToken != null && s.livenessToken.equals(text(body, "sessionToken"))
                        && text(body, "faceScan") != null;
                out.addProperty("success", valid);
                out.addProperty("wasProcessed", valid);
                if (valid) {
                    s.uploads.merge("FACE", 1, Integer::sum);
                    s.livenessFaceScan = text(body, "faceScan");
                } else {
                    out.addProperty("canRetry", true);
                    out.addProperty("errorIdentifier", "FACE_NOT_FOUND");
                    out.addProperty("errorMessage", "No face scan for the current liveness session");
                }
                return ok(out);
            }
            case "/identification/start-process":
                s.processCount++;
                s.pollsSinceProcess = 0;
                out.addProperty("skipWaitingForResults", flag(settings, "skipWaitingForResults"));
                return ok(out);
            case "/identification/get/result":
                return ok(result(s));
            case "/identification/get/redirect-url": {
                JsonObject result = result(s);
                String status = result.get("identificationStatus").getAsString();
                out.addProperty("redirectUrl", url.resolve("/redirect/" + s.scanRef + "/" + status).toString());
                if (result.get("processingStatus").getAsString().equals("FINISHED")) {
                    out.addProperty("success", status.equals("APPROVED"));
                }
                return ok(out);
            }
            case "/identification/cancel":
                s.cancelled = true;
                return ok(out);
            case "/identification/error":
                s.errors.add(body.get("logs"));
                return ok(out);
            case "/nfc/init": {
                JsonObject doc = document(s, s.documentType);
                if (doc == null || !flag(doc, "nfcSupported") || !settings.has("documentData")) {
                    out.addProperty("status", NFC_CANNOT_ANALISE);
                } else if (!missingSteps(s, doc, "FACE").isEmpty()) {
                    out.addProperty("status", NFC_PROCESSING);
                } else {
                    out.addProperty("status", NFC_FINISHED);
                    out.add("keyValues", settings.get("documentData"));
                }
                return ok(out);
            }
            case "/nfc/process":
                if (text(body, "dg1") == null) return error(400, "MALFORMED_JSON_IDENTIFIER", "No DG1 data group");
                body.remove("token");
                s.nfcData = body;
                s.nfcFailure = null;
                return ok(out);
            case "/nfc/failed":
                s.nfcFailure = text(body, "status");
                return ok(out);
            case "/identification/get-providers":
                out.add("providers", settings.get("providers"));
                return ok(out);
            case "/identification/login-urjanet": {
                if (provider(text(body, "providerId")) == null) return error(400, "MALFORMED_JSON_IDENTIFIER", "Unknown provider");
                // A phone notification handed out for this provider is approved there: the next login needs no MFA.
                boolean approved = text(body, "providerId").equals(s.provider) && s.mfaRequestId != null
                        && provider(s.provider).get("mfaMethod").getAsString().equals("NOTIFICATION");
                s.provider = text(body, "providerId");
                // The login is accepted as a request; whether the credentials are the provider's comes in get-urjanet-mfa.
                JsonObject chosen = provider(s.provider);
                s.loggedIn = chosen.has("username") && chosen.get("username").getAsString().equals(text(body, "username"))
                        && chosen.has("password") && chosen.get("password").getAsString().equals(text(body, "password"));
                s.mfaSubmitted = approved ? 1 : 0;
                s.logins++;
                return ok(out);
            }
            case "/identification/get-urjanet-mfa": {
                JsonObject provider = provider(s.provider);
                out.addProperty("success", s.loggedIn);
                if (s.loggedIn && flag(provider, "hasMultiFactorAuthentication")) {
                    // Each login's MFA request has its own id. One challenge per login; once it is answered the next id carries no challenge.
                    s.mfaRequestId = s.scanRef + "-mfa-" + s.logins + "-" + s.mfaSubmitted;
                    out.addProperty("requestId", s.mfaRequestId);
                    if (s.mfaSubmitted == 0) challenge(out, provider);
                }
                return ok(out);
            }
            case "/identification/submit-urjanet-mfa":
                if (s.mfaRequestId == null || !s.mfaRequestId.equals(text(body, "requestId"))) {
                    return error(400, "MALFORMED_JSON_IDENTIFIER", "No MFA challenge with this request id");
                }
                JsonObject answered = provider(s.provider);
                if (!answered.has("mfaAnswer") || !answered.get("mfaAnswer").getAsString().equalsIgnoreCase(text(body, "answer"))) {
                    return error(400, "MFA_ANSWER_WRONG", "The answer to the MFA challenge is not the provider's");
                }
                s.mfaSubmitted++;
                return ok(out);
        }
        if (path.startsWith("/facial-authentication/") || path.startsWith("/liveliness/authenticate/")
                || path.equals("/liveliness/device-info")) {
            return faceAuthentication(s, path, body);
        }
        String questionnaire = "/identification/identifications/" + s.scanRef;
        if (path.equals(questionnaire) && request.getMethod().equals("GET")) {
            out.add("questionnaire", settings.get("questionnaire"));
            return ok(out);
        }
        if (path.equals(questionnaire + "/") && request.getMethod().equals("PUT")) {
            s.answers = body;
            calls.add("kept answers " + shortAnswers(body));
            return ok(out);
        }
        if (path.startsWith("/smartengines/template-mobile/")) {
            // No SmartEngines template bundle exists here for any country.
            out.addProperty("exists", false);
            return ok(out);
        }
        return error(404, "MALFORMED_JSON_IDENTIFIER", "No endpoint " + request.getMethod() + " " + path);
    }

    /**
     * The face-authentication endpoints, for tokens that createFaceAuthToken made. Token info comes
     * from the settings' "faceAuthentication" (type, method, detection ...); face matching and
     * liveness authentication count the attempts against the settings' "attempts".
     */
    private MockResponse faceAuthentication(Session s, String path, JsonObject body) {
        if (s.identification == null) return error(401, "TOKEN_NOT_VALID", "Not a face authentication token");
        JsonObject out = new JsonObject();
        int attempts = settings.has("attempts") ? settings.get("attempts").getAsInt() : 3;
        switch (path) {
            case "/liveliness/device-info":
                s.platform = body;
                return ok(out);
            case "/facial-authentication/token-info":
                return ok(settings.getAsJsonObject("faceAuthentication"));
            case "/liveliness/authenticate/face-matching": {
                // A match: the photo (or bundle) sent looks like the identification's face photo.
                String photo = text(body, "photo") != null ? text(body, "photo") : text(body, "bundle");
                int[] sent = null;
                try {
                    byte[] bytes = photo == null ? null : Base64.getDecoder().decode(photo.replaceAll("\\s", ""));
                    sent = bytes == null ? null : faceSignature(text(body, "photo") != null ? bytes : bundlePhoto(bytes));
                } catch (IllegalArgumentException e) {
                    // not base64: no picture
                }
                boolean match = sent != null && s.identification.face != null && sameFace(sent, s.identification.face);
                int left = Math.max(0, attempts - ++s.faceAuthAttempts);
                out.addProperty("success", match);
                out.addProperty("attemptsLeft", left);
                out.addProperty("canRetry", !match && left > 0);
                out.addProperty("faceMatchingStatus", match ? "MATCH" : sent == null ? "NO_FACE" : "NO_MATCH");
                return ok(out);
            }
            case "/liveliness/authenticate/v3": {
                // A match: the face scan is the one the identification enrolled in its liveness step.
                boolean valid = s.livenessToken != null && s.livenessToken.equals(text(body, "sessionToken"))
                        && text(body, "faceScan") != null;
                int left = Math.max(0, attempts - ++s.faceAuthAttempts);
                out.addProperty("success", valid);
                out.addProperty("matchLevel", valid && text(body, "faceScan").equals(s.identification.livenessFaceScan));
                out.addProperty("attemptsLeft", left);
                out.addProperty("canRetry", left > 0);
                return ok(out);
            }
            case "/facial-authentication/cancel":
                s.cancelled = true;
                return ok(out);
            case "/facial-authentication/error":
                s.errors.add(body.get("logs"));
                return ok(out);
        }
        return error(404, "MALFORMED_JSON_IDENTIFIER", "No endpoint " + path);
    }

    /** The key pair whose public half the face camera's bundles are encrypted with. */
    private static final KeyPair BUNDLE_KEY;
    static {
        try {
            BUNDLE_KEY = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The photo in a face camera's bundle: its AES key opened with the private key (RSA OAEP), its
     * data decrypted (AES CBC with the library's fixed IV) less the integrity trailer, and read as
     * the camera check that it carries; an empty array when the bytes are no such bundle.
     */
    private static byte[] bundlePhoto(byte[] bundle) {
        try {
            IDSecComm.TransferMessage message = IDSecComm.TransferMessage.parser().parseFrom(bundle);
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, BUNDLE_KEY.getPrivate(),
                    new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(message.getKey()));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec("0123456789012345".getBytes()));
            byte[] data = aes.doFinal(Base64.getDecoder().decode(message.getRawData()));
            byte[] check = java.util.Arrays.copyOf(data, data.length - "idseccomm".length());
            return VirtualCameraDetection.CameraCheck.parseFrom(check).getPhoto().toByteArray();
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /**
     * A picture's face signature: the image decoded and shrunk to 8x8 grey levels (0-255), or null
     * when the bytes are no image that the JVM decodes.
     */
    private static int[] faceSignature(byte[] image) {
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            return null;
        }
        if (picture == null) return null;
        int[] grey = new int[64];
        int w = picture.getWidth(), h = picture.getHeight();
        for (int cell = 0; cell < 64; cell++) {
            long sum = 0, count = 0;
            for (int y = (cell / 8) * h / 8; y < (cell / 8 + 1) * h / 8; y++) {
                for (int x = (cell % 8) * w / 8; x < (cell % 8 + 1) * w / 8; x++) {
                    int rgb = picture.getRGB(x, y);
                    sum += ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
                    count++;
                }
            }
            grey[cell] = count == 0 ? 0 : (int) (sum / count);
        }
        return grey;
    }

    /** Two signatures of the same face: their grey levels differ by 16 or less on average. */
    private static boolean sameFace(int[] a, int[] b) {
        int difference = 0;
        for (int i = 0; i < a.length; i++) difference += Math.abs(a[i] - b[i]);
        return difference <= 16 * a.length;
    }

    /**
     * The provider's challenge: its method, with what the method shows from the provider's settings
     * (the code options, the security question); a captcha's image is drawn from the expected answer.
     */
    private static void challenge(JsonObject out, JsonObject provider) {
        out.add("challenge", provider.get("mfaMethod"));
        for (String name : new String[] {"knownCodeOption", "codeReceivingOptions", "question"}) {
            if (provider.has(name)) out.add(name, provider.get(name));
        }
        if (provider.get("mfaMethod").getAsString().equals("CAPTCHA")) {
            String answer = provider.has("mfaAnswer") ? provider.get("mfaAnswer").getAsString() : "";
            BufferedImage image = new BufferedImage(20 + 14 * answer.length(), 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
            g.drawString(answer, 10, 28);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            out.addProperty("captchaImage", Base64.getEncoder().encodeToString(png.toByteArray()));
        }
    }

    /** The answers by section and question, a file's content (Base64) as its length. */
    private static String shortAnswers(JsonObject body) {
        JsonObject out = body.getAsJsonObject("questionnaire").getAsJsonObject("sections").deepCopy();
        for (Map.Entry<String, JsonElement> section : out.entrySet()) {
            for (Map.Entry<String, JsonElement> answer : section.getValue().getAsJsonObject().entrySet()) {
                JsonElement value = answer.getValue().isJsonObject() ? answer.getValue().getAsJsonObject().get("value") : null;
                if (value != null && value.isJsonPrimitive() && value.getAsString().length() > 64) {
                    answer.getValue().getAsJsonObject().addProperty("value", "(file, " + value.getAsString().length() + " Base64 characters)");
                }
            }
        }
        return out.toString();
    }

    /** The document type offered for the session's country, or null. */
    private JsonObject document(Session s, String type) {
        for (JsonElement d : settings.getAsJsonArray("documents")) {
            JsonObject doc = d.getAsJsonObject();
            JsonArray countries = doc.getAsJsonArray("countries");
            if (doc.get("type").getAsString().equals(type)
                    && (countries == null || s.country == null || countries.contains(new JsonPrimitive(s.country)))) {
                return doc;
            }
        }
        return null;
    }

    private JsonObject provider(String id) {
        for (JsonElement p : settings.getAsJsonArray("providers")) {
            if (p.getAsJsonObject().get("providerId").getAsString().equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    /** The document's steps with no upload yet, less the one left out. */
    private static List<String> missingSteps(Session s, JsonObject doc, String except) {
        List<String> missing = new ArrayList<>();
        for (JsonElement step : doc.getAsJsonArray("steps")) {
            if (!step.getAsString().equals(except) && !s.uploads.containsKey(step.getAsString())) missing.add(step.getAsString());
        }
        return missing;
    }

    private static MockResponse upload(Session s, String step, String data) {
        if (step == null) return error(400, "MALFORMED_JSON_IDENTIFIER", "No step");
        JsonObject out = new JsonObject();
        boolean ok = data != null && !data.isEmpty();
        out.addProperty("success", ok);
        out.addProperty("canContinue", ok);
        out.addProperty("requestValid", true);
        if (ok) {
            s.uploads.merge(step, 1, Integer::sum);
        } else {
            out.addProperty("canRetry", true);
            out.addProperty("errorIdentifier", step.equals("FACE") ? "FACE_NOT_FOUND" : "DOCUMENT_NOT_FOUND");
        }
        return ok(out);
    }

    /**
     * What is wrong with a face camera's bundle (base64), or null when its size and format are right:
     * at most 10 MiB, a TransferMessage whose key is an RSA-2048 block and whose data is AES blocks,
     * each base64. Its contents are not read.
     */
    private static String bundleFault(String bundle) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(bundle);
            if (bytes.length == 0 || bytes.length > 10 << 20) return "The bundle is empty or over 10 MiB";
            IDSecComm.TransferMessage message = IDSecComm.TransferMessage.parser().parseFrom(bytes);
            int data = Base64.getDecoder().decode(message.getRawData()).length;
            if (Base64.getDecoder().decode(message.getKey()).length != 256) return "The bundle's key is no RSA-2048 block";
            return data > 0 && data % 16 == 0 ? null : "The bundle's data is no AES blocks";
        } catch (IOException | IllegalArgumentException e) {
            return "The bundle is no transfer message";
        }
    }

    /** Whether the base64 picture is one colour all over (each channel within 16 on a 16x16 grid). */
    private static boolean plain(String base64) {
        if (base64 == null || base64.isEmpty()) return false;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64.replaceAll("\\s", ""))));
            if (image == null) return false;
            int[] min = {255, 255, 255}, max = {0, 0, 0};
            for (int i = 0; i < 16; i++) {
                for (int j = 0; j < 16; j++) {
                    int rgb = image.getRGB(i * image.getWidth() / 16, j * image.getHeight() / 16);
                    for (int c = 0; c < 3; c++) {
                        int v = (rgb >> (16 - 8 * c)) & 0xff;
                        min[c] = Math.min(min[c], v);
                        max[c] = Math.max(max[c], v);
                    }
                }
            }
            return max[0] - min[0] <= 16 && max[1] - min[1] <= 16 && max[2] - min[2] <= 16;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * NOT_STARTED before start-process, PROCESSING on the first poll after it, then FINISHED:
     * APPROVED when every step of the chosen document has an upload (and, where NFC is required,
     * the chip's data groups came), the step the document's "retakeStep" names was uploaded again
     * and the country is not among the settings' "suspectedCountries" (then SUSPECTED); else DENIED
     * with the steps to retake. A result the partner's reviewSuccessful / reviewFailed sends to
     * manual review is reviewed once it has been asked for "reviewAfterAsks" times (default 2)
     * after it finished: the reviewer approves what passed the checks.
     */
    private JsonObject result(Session s) {
        JsonObject out = new JsonObject();
        JsonObject partner = settings.getAsJsonObject("partnerInfo");
        JsonObject doc = document(s, s.documentType);
        int attempts = settings.has("attempts") ? settings.get("attempts").getAsInt() : 3;
        out.addProperty("attemptsLeft", String.valueOf(Math.max(0, attempts - s.processCount)));
        out.addProperty("manualReviewed", false);
        boolean nfcFailed = flag(partner, "nfc_required") && flag(doc, "nfcSupported") && s.nfcData == null;
        out.addProperty("nfcFailed", nfcFailed);
        String message = null;
        List<String> missing = doc == null ? List.of() : missingSteps(s, doc, null);
        if (s.cancelled) {
            message = "The identification was cancelled";
        } else if (s.processCount == 0 || s.pollsSinceProcess++ == 0) {
            s.asksSinceFinished = 0;
            out.addProperty("processingStatus", s.processCount == 0 ? "NOT_STARTED" : "PROCESSING");
            out.addProperty("identificationStatus", "UNVERIFIED");
            return out;
        } else if (doc == null) {
            message = "No document type was chosen";
        } else if (!missing.isEmpty()) {
            message = "These steps have no photo: " + String.join(", ", missing);
        } else if (nfcFailed) {
            message = "The document's chip was not read" + (s.nfcFailure == null ? "" : ": " + s.nfcFailure);
        } else if (doc.has("retakeStep") && s.uploads.getOrDefault(doc.get("retakeStep").getAsString(), 0) < 2) {
            missing = List.of(doc.get("retakeStep").getAsString());
            message = "The " + missing.get(0) + " photo is to be taken again";
        }
        boolean suspected = message == null && settings.has("suspectedCountries")
                && settings.getAsJsonArray("suspectedCountries").contains(new JsonPrimitive(s.country));
        boolean review = flag(partner, message == null ? "reviewSuccessful" : "reviewFailed");
        out.addProperty("processingStatus", "FINISHED");
        out.addProperty("identificationStatus", message != null ? "DENIED" : suspected ? "SUSPECTED" : "APPROVED");
        out.addProperty("willBeManuallyReviewed", review);
        int reviewAfter = settings.has("reviewAfterAsks") ? settings.get("reviewAfterAsks").getAsInt() : 2;
        if (review && s.asksSinceFinished++ >= reviewAfter) {
            out.addProperty("manualReviewed", true);
            out.addProperty("manualApproved", message == null);
        }
        if (message != null) {
            JsonObject text = new JsonObject();
            text.addProperty("en", message);
            out.add("errorMessage", text);
            JsonObject retake = new JsonObject();
            for (String step : new String[] {"FRONT", "BACK", "FACE"}) {
                retake.addProperty(step.toLowerCase(), !missing.contains(step)); // true: the step passed
            }
            out.add("retakeSteps", retake);
        }
        return out;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean flag(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).getAsBoolean();
    }

    private static MockResponse ok(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String identifier, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("identifier", identifier);
        body.addProperty("message", message);
        return ok(body).setResponseCode(code);
    }
}
