package easy.base;

import java.util.ArrayList;

import easy.freekeyboard.odiakeyboard.AppData;

// The same letter grid as MainFragment, showing the Odia consonants.
public class SecondaryFragment extends MainFragment {

    @Override
    protected ArrayList<String> loadLetters() {
        if (AppData.secondaryData == null || AppData.secondaryData.size() == 0) {
            AppData.loadSecondaryData();
        }
        return AppData.secondaryData;
    }
}
