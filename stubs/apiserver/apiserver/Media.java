/*
 * API stand-in: the files it serves. Pictures are made on request, one solid square whose
 * colour comes from the name; the update APK is the package archive of this build (the resource
 * apk named in test_config.properties), so the installer sees this app's package; lessons are a
 * second of silence as WAV; uploads are kept in memory.
 */
package apiserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import javax.imageio.ImageIO;

final class Media {

    static final Map<String, byte[]> uploads = new HashMap<>();

    private Media() {
    }

    static byte[] file(State s, String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try {
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
                for (int x = 0; x < 32; x++) {
                    for (int y = 0; y < 32; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
            if (name.endsWith(".apk")) {
                Properties config = new Properties();
                try (InputStream in = Media.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                    config.load(in);
                }
                return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
            }
            if (name.endsWith(".mp3") || name.endsWith(".mp4")) {
                return silence(8000);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** One second of 8-bit mono silence at the given rate, as a WAV file. */
    static byte[] silence(int rate) {
        byte[] wav = new byte[44 + rate];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(rate);
        for (int i = 44; i < wav.length; i++) {
            wav[i] = (byte) 0x80;
        }
        return wav;
    }
}
