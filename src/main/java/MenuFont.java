import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap menu font holding only the letters A to Z. Other characters take up the width of a space.
 */
public final class MenuFont {

    /** The width taken up by a space character. */
    private static int spaceWidth;

    /** The height of a character image. */
    private static int letterHeight;

    /** The space between subsequent letters. */
    private static int letterSpacing;

    /** Font image containing all characters used in game. */
    public static Image fontImage;
    
    /** Width of each character. */
    private static int[] letterWidths = {18,15,15,17,14,14,16,16,6,14,16,14,17,16,17,15,17,16,16,16,16,17,21,17,16,15};

    /** Position of each character in the image. */
    private static int[] letterOffsets =  {0,18,33,48,65,79,93,109,125,131,145,161,175,192,0,16,31,48,64,80,96,112,129,150,167,183};


    /** Initialises the font characters to those contained in the font image. */
    static void loadFont() {
        spaceWidth = 6;
        letterHeight=17;
        letterSpacing=-1;
     
        try {
                fontImage = Image.createImage("/font/menufont.png");
        } catch (Exception e) {
            System.out.println("Exception while loading font images...");
        }
    }


    /** Draw text centred horizontally on the screen */
    static void drawText(Graphics g, String s, int x, int y, int anchor,Image fontimg){
        // Any failure, such as a null font image, is only logged, and the text is simply not
        // drawn.
        try{

       String s1 = s;

        int l = 0;
       
            s1 = s1.toUpperCase();
            for (int i = 0; i < s1.length(); ++i) {
                char c = s1.charAt(i);
                if((c < 'A') || (c > 'Z')) {
                		l += spaceWidth;
                } else {
              
                	int j = s1.charAt(i) - 'A';
                    l += letterWidths[j];
                }                
            }
        
            // Centres the text on a 240-pixel screen and ignores the x argument. For example, "AB"
            // gives l=33 and a gap of -1, so x = 120-16 = 104.
            x=(240/2)-((l+(s1.length()-1)*(letterSpacing))/2);
        l= spaceWidth;

        for (int i = 0; i < s1.length(); ++i) {
        
        char ch = s1.charAt(i);
            if(ch >= 'A' && ch <= 'N'){
                int j = ch - 'A';
                // The clip cuts out one glyph cell. Shifting the image left by the offset brings
                // that glyph under the clip.
                g.setClip(x, y, letterWidths[j],letterHeight) ;
                 try {g.drawImage(fontimg,x-letterOffsets[j], y, 20);}
                 catch (Exception E) {System.out.println("65-78 "+E);}
                x += (letterWidths[j]+ letterSpacing);
            } else if(ch >= 'O' && ch <= 'Z'){
                 int j = ch - 'A';
                 g.setClip(x, y, letterWidths[j],letterHeight) ;
                 // Second row of letters, so the image is drawn 17 pixels higher.
                 try {g.drawImage(fontimg,x-letterOffsets[j], y-17, 20);}
                 catch (Exception E) {System.out.println("79-90 "+E);}
                   x += (letterWidths[j]+ letterSpacing);
            }
            else{
                // Characters other than letters only move the pen forward by a space.
                x += (l + letterSpacing);
                 
            }
        }
        }
         catch (Exception E) {System.out.println("1"+E);}
    }
}
