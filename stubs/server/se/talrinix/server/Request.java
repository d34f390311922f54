// Part of the game server stand-in (see GameServer): one request's parameters, read from a
// form-encoded body (what the app's UrlEncodedFormEntity posts) or a multipart/form-data body (what
// uploadImage posts), parsed here by hand.
package se.talrinix.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {

    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    private final Map<String, List<String>> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    static Request read(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Request request = new Request();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            request.readMultipart(body, headerParam(type, "boundary"));
        } else {
            request.readForm(new String(body, StandardCharsets.ISO_8859_1), charset(type));
        }
        return request;
    }

    /** The value, or "" when the parameter is absent. */
    String text(String name) {
        List<String> values = params.get(name);
        return values == null ? "" : values.get(0);
    }

    /** Every value the parameter was given, in order. */
    List<String> all(String name) {
        return params.getOrDefault(name, new ArrayList<>());
    }

    /** The value as a number; an absent or malformed number is refused with 150. */
    long number(String name) {
        try {
            return Long.parseLong(text(name));
        } catch (NumberFormatException e) {
            throw new GameServer.Refusal(150);
        }
    }

    /** The bytes of an uploaded file part, or null. */
    byte[] file(String name) {
        return files.get(name);
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    private void readForm(String body, Charset declared) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decodeText(unescape(name), declared), decodeText(unescape(value), declared));
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            throw new GameServer.Refusal(150);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, HEADER_END, start);
            int end = headersEnd < 0 ? -1 : indexOf(body, next, headersEnd + HEADER_END.length);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + HEADER_END.length, end);
            String name = dispositionParam(headers, "name");
            if (name != null) {
                if (dispositionParam(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    add(name, decodeText(content, charset(partContentType(headers))));
                }
            }
            at = end + 2;
        }
    }

    /** Percent-escapes and '+' turned back into bytes. */
    private static byte[] unescape(String text) {
        return URLDecoder.decode(text, StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Text in the declared charset; without one, UTF-8, or ISO-8859-1 when the bytes are not UTF-8
     * (the app's form entity encodes ISO-8859-1 without saying so).
     */
    private static String decodeText(byte[] bytes, Charset declared) {
        if (declared != null) {
            return new String(bytes, declared);
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    private static Charset charset(String contentType) {
        String name = contentType == null ? null : headerParam(contentType, "charset");
        try {
            return name == null ? null : Charset.forName(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A parameter of a header value such as {@code multipart/form-data; boundary=xyz}. */
    private static String headerParam(String header, String name) {
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = part.substring(eq + 1).trim();
                return value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static String partContentType(String headers) {
        Matcher m = Pattern.compile("(?im)^content-type:\\s*(.*)$").matcher(headers);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String dispositionParam(String headers, String name) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
