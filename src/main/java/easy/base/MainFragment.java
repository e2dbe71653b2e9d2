/*
 * Shows a set of letters as a four-column grid of plain text cells. The list comes from
 * loadLetters, which subclasses override to pick another set from AppData.
 */
package easy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import easy.freekeyboard.odiakeyboard.AppData;

public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is built in code and is itself the fragment's root view, with no layout file.
        GridView letterGrid = new GridView(getActivity());
        letterGrid.setNumColumns(4);
        letterGrid.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, loadLetters()));
        return letterGrid;
    }

    // The Odia vowels. They are loaded here when the preload has not filled them yet.
    protected ArrayList<String> loadLetters() {
        // A null list and an empty one are both treated as not loaded, so either triggers a fresh
        // fill.
        if (AppData.primaryData == null || AppData.primaryData.size() == 0) {
            AppData.loadPrimaryData();
        }
        return AppData.primaryData;
    }
}
