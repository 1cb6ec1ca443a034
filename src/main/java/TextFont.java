/*
 * Draws text from a bitmap font whose glyphs sit in four rows of one image, starting 0, 11, 22 and
 * 33 pixels down: capitals, lowercase, digits and punctuation. Two parallel tables give each
 * glyph's width and its x offset within its row. For each character, drawText clips to that
 * glyph's box and draws the whole image shifted so the glyph lands at the pen. It then moves the
 * pen by the width plus letterSpacing, which loadFont must set first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextFont {

    /** The space between subsequent letters. */
    private static int letterSpacing;

    /** Font image containing all characters used in game. */
    public static Image fontImage;



    /** Position of each character in the image. */
    private static int[] letterOffsets = {
        0, 7, 13, 20, 26, 31, 36, 43, 49, 51,
        56, 62, 68, 77, 83, 90, 96, 103, 110, 116,
        122, 128, 135, 146, 152, 158, 0, 5, 11, 16,
        22, 28, 33, 39, 45, 47, 50, 56, 58, 68,
        74, 80, 86, 92, 96, 102, 106, 112, 117, 126,
        131, 138, 0, 5, 9, 14, 19, 25, 30, 35,
        40, 45, 0, 2, 8, 14, 19, 27, 34, 37,
        40, 43, 46, 51, 53, 56, 58, 61, 63, 65,
        70, 75, 80, 85, 95, 98, 101, 104, 109, 115,
        118, 122, 123, 127
    };
    /** Width of each character. */
    private static int[] letterWidths = {
        7, 6, 7, 6, 5, 5, 7, 6, 2, 5,
        6, 6, 9, 6, 7, 6, 7, 7, 6, 6,
        6, 7, 11, 6, 6, 6, 5, 6, 5, 6,
        6, 5, 6, 6, 2, 3, 6, 2, 10, 6,
        6, 6, 6, 4, 6, 4, 6, 5, 9, 5,
        7, 5, 5, 4, 5, 5, 6, 5, 5, 5,
        5, 5, 2, 6, 6, 5, 8, 7, 3, 3,
        3, 3, 5, 2, 3, 2, 3, 2, 2, 5,
        5, 5, 5, 10, 3, 3, 3, 5, 6, 3,
        4, 1, 4, 5
    };

    /** Initialises the font characters to those contained in the font image. */
    static void loadFont() {
        // One pixel separates glyphs, and centring in drawText counts this gap as well.
        letterSpacing = 1;
        try {
            // On failure the error is printed and fontImage stays unset; drawText draws from the
            // image passed to it, not from this field.
            fontImage = Image.createImage("/font/textfont.png");
            System.out.println("loading font images...");
        } catch (Exception e) {
            System.out.println("Exception while loading font images...");
        }
    }

    /** Draw text at x, centred on x when the anchor is TOP | LEFT */
    static void drawText(Graphics g, String s, int x, int y, int anchor,Image fontimg){
        
            int l = 0;
            String s1;
            // Centring happens only for the TOP | LEFT value; any other anchor draws with x as the
            // left edge.
            if(anchor == (Graphics.TOP | Graphics.LEFT))
            {
                s1 = s;
        
            // Measuring uses the upper-cased text, so lowercase letters are measured with capital
            // widths.
            s1 = s1.toUpperCase();
            for (int i = 0; i < s1.length(); ++i) {
                char c = s1.charAt(i);
                if((c < 'A') || (c > 'Z')) {
                		// A space counts 4 pixels; other characters count their glyph width, found
                		// through the same table ranges that drawing uses below.
                		if (c == ' ') l += 4;
                		else if (c > '/' && c < ':') l += letterWidths[52 + c - '0'];
                		else if (c > ' ' && c < '0') l += letterWidths[62 + c - '!'];
                		else if (c > '9' && c < 'A') l += letterWidths[77 + c - ':'];
                		else if (c > 'Z' && c < 'a') l += letterWidths[84 + c - '['];
                		else if (c > 'z' && c < 127) l += letterWidths[90 + c - '{'];
                } else {
                
                	int j = s1.charAt(i) - 'A';
                    l += letterWidths[j];
                }                
            }
        
            // Shifts x left by half the text width. Example: "AB" at x 120 measures 7 + 6 plus one
            // gap = 14, so drawing starts at 113.
            x -= (l+(s1.length()-1)*letterSpacing)/2;
            }
        
        s1 = s.toUpperCase();
        
        // Table indices run A–Z 0–25, a–z 26–51, 0–9 52–61, '!'–'/' 62–76, ':'–'@' 77–83, '['–'`'
        // 84–89 and '{'–'~' 90–93; offsets restart at 0 where each image row begins.
        for (int i = 0; i < s1.length(); ++i) {
        
        char ch = s1.charAt(i);
        if(ch > '@' && ch < '['){
                int j = ch - 'A';
                g.setClip(x, y, letterWidths[j],11) ;
                // Anchor 20 is TOP | LEFT. Shifting the image left by the offset puts the glyph
                // under the clip: B, offset 7, drawn at pen 121, places the image at 114.
                g.drawImage(fontimg,x-letterOffsets[j], y, 20);
                x += (letterWidths[j]+ letterSpacing);
        }else if(ch > '`' && ch < '{'){
     
                 int j = 26 + ch - 'a';
                 g.setClip(x, y, letterWidths[j],11) ;
                 g.drawImage(fontimg,x-letterOffsets[j], y-11, 20);
                 x += (letterWidths[j]+ letterSpacing);
            }else if(ch > '/' && ch < ':'){
                  int j = 52 + ch - '0';
                  g.setClip(x, y, letterWidths[j],10) ;
                  // Digits sit in the third row with a 10-pixel-tall clip; '5' uses index 57,
                  // width 5, offset 25.
                  g.drawImage(fontimg,x-letterOffsets[j], y-22, 20);
                  x += (letterWidths[j]+ letterSpacing);
            }else if(ch > ' ' && ch < '0'){
                   int j = 62 + ch - '!';
                   g.setClip(x, y, letterWidths[j],11) ;
                   // All punctuation shares the fourth row, split into four index ranges by the
                   // ASCII gaps between letters and digits.
                   g.drawImage(fontimg,x-letterOffsets[j], y-33, 20);
                   x += (letterWidths[j]+ letterSpacing);
            }else if(ch > '9' && ch < 'A'){
                   int j = 77 + ch - ':';
                   g.setClip(x, y, letterWidths[j],11) ;
                   g.drawImage(fontimg,x-letterOffsets[j], y-33, 20);
                   x += (letterWidths[j]+ letterSpacing);
            }else if(ch > 'Z' && ch < 'a'){
                   int j = 84 + ch - '[';
                   g.setClip(x, y-1, letterWidths[j],11) ;
                   g.drawImage(fontimg,x-letterOffsets[j], y-33, 20);
                   x += (letterWidths[j]+ letterSpacing);
            }else if(ch > 'z' && ch < 127){
                   int j = 90 + ch - '{';
                   g.setClip(x, y-1, letterWidths[j],11) ;
                   g.drawImage(fontimg,x-letterOffsets[j], y-33, 20);
                   x += (letterWidths[j]+ letterSpacing);
            }else if(ch == ' '){
                // A space draws nothing and advances 4 pixels plus spacing; characters outside
                // every range neither draw nor advance.
                x += (4+letterSpacing);
            }
        }
        // Restores a full 240 by 320 clip so later drawing is not confined to the last glyph's
        // box.
        g.setClip(0, 0, 240, 320);
    }

}
