package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * What the stub server serves at the addresses that its own replies hand out but no upload filled:
 * plain placeholders for the banners' pictures (/banner/N.png) and the cover video's examples
 * (/video/demoN.mp4 and their pictures /image/demoN.png), and the VIP page that the home popup links to.
 */
class Placeholders {

    /** The page that the popup's link opens in the app's web screen. */
    static final String VIP_PAGE = "/h5/vip";

    /** A 1 s, 64x64 H.264 video of one solid colour (made once with ffmpeg from a colour source). */
    private static final String DEMO_MP4 =
            "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAALrbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAA"
            + "AAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAA"
            + "Ajp0cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAA"
            + "AAAAAAAAAAAAAABAAAAAAEAAAABAAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAAAAABAAAAAAGybWRpYQAAACBtZGhk"
            + "AAAAAAAAAAAAAAAAAABAAAAAQABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABXW1p"
            + "bmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAR1zdGJsAAAAuXN0c2QA"
            + "AAAAAAAAAQAAAKlhdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAQABIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAAAGP//AAAAL2F2Y0MBQsAK/+EAF2dCwArZBCbARAAAAwAEAAADAAg8SJkgAQAFaMuDyyAAAAAQcGFzcAAA"
            + "AAEAAAABAAAAFGJ0cnQAAAAAAAABIAAAASAAAAAYc3R0cwAAAAAAAAABAAAAAQAAQAAAAAAcc3RzYwAAAAAAAAABAAAAAQAAAAEA"
            + "AAABAAAAFHN0c3oAAAAAAAAAJAAAAAEAAAAUc3RjbwAAAAAAAAABAAADGwAAAD11ZHRhAAAANW1ldGEAAAAAAAAAIWhkbHIAAAAA"
            + "AAAAAG1kaXJhcHBsAAAAAAAAAAAAAAAACGlsc3QAAAAIZnJlZQAAACxtZGF0AAAAIGWIhAV8RigACANHAAFAaOAAJtsnJydddddd"
            + "ddddddeA";

    /** The placeholder at this path; null where the server hands out no such address. */
    static byte[] at(String path) {
        if (path.matches("/banner/\\d+\\.png")) return png(640, 200, 0xF5A623);
        if (path.matches("/image/demo\\d+\\.png")) return png(180, 320, 0x4A90D9);
        if (path.matches("/video/demo\\d+\\.mp4")) return Base64.getDecoder().decode(DEMO_MP4);
        if (path.equals(VIP_PAGE)) return vipPage().getBytes(StandardCharsets.UTF_8);
        return null;
    }

    /** The content type of the placeholder at this path. */
    static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
    }

    /** The VIP offers of the shop, as a plain page. */
    private static String vipPage() {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>开通VIP</title></head><body><h3>开通VIP，畅聊无限</h3><ul>");
        for (PayRoutes.Goods goods : PayRoutes.SHOP) {
            if (goods.type.equals("vip")) page.append("<li>").append(goods.name).append(" ").append(goods.realAmount).append("元</li>");
        }
        return page.append("</ul></body></html>").toString();
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
