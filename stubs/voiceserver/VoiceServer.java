// Stand-in for the online voice server that ViewActivity.requestForDownload asks for a word's
// audio, which no machine here reaches. It answers GET /tts?...&lang=en_GB&text=WORD with WORD
// spoken by Debian's espeak-ng, as a WAV file, on this machine's loopback address.
// Start: java stubs/voiceserver/VoiceServer.java [port]   (port 8080 when none is given)
package voiceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class VoiceServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tts", exchange -> {
            String text = "";
            String voice = "en";
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                if (pair.startsWith("text="))
                    text = URLDecoder.decode(pair.substring(5), "UTF-8");
                else if (pair.startsWith("lang="))
                    voice = pair.substring(5).replace('_', '-').toLowerCase();
            }
            Process espeak = new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", text).start();
            byte[] audio = espeak.getInputStream().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, audio.length);
            exchange.getResponseBody().write(audio);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("voice server on http://127.0.0.1:" + port + "/tts");
    }
}
