package easy.freekeyboard.odiakeyboard;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class AppData {
    // Odia vowels, shown by MainFragment.
    public static ArrayList<String> primaryData;
    // Odia consonants, shown by SecondaryFragment.
    public static ArrayList<String> secondaryData;
    // Asset paths of every sticker, such as sticker/... and gif/...
    public static ArrayList<String> contextData;
    // The asset folder that STICKERActivity shows: "sticker" or "gif".
    public static String stickerType;
    public static String stickerMode;

    public static void loadPrimaryData() {
        primaryData = loadLetters(0x0B05, 0x0B14);
    }

    public static void loadSecondaryData() {
        secondaryData = loadLetters(0x0B15, 0x0B39);
    }

    // Each set is filled in a new list and assigned at the end, so a reader on another thread
    // never sees a half-filled set.
    private static ArrayList<String> loadLetters(int first, int last) {
        ArrayList<String> letters = new ArrayList<>();
        for (int codePoint = first; codePoint <= last; codePoint++) {
            // The Odia block has gaps. Only assigned letters are kept.
            if (Character.isLetter(codePoint)) {
                letters.add(new String(Character.toChars(codePoint)));
            }
        }
        return letters;
    }

    public static void loadContextData(Context context) {
        ArrayList<String> stickers = new ArrayList<>();
        for (String folder : new String[]{"sticker", "gif"}) {
            try {
                for (String name : context.getAssets().list(folder)) {
                    stickers.add(folder + "/" + name);
                }
            } catch (IOException e) {
                // A folder that cannot be read adds no stickers.
            }
        }
        contextData = stickers;
    }
}
