/*
 * Fills the navigation drawer with a white list of the entries in the drawer_items string array
 * and reports each tap to the hosting activity by position. The hosting activity must implement
 * NavigationDrawerCallbacks, or the cast in the click listener throws ClassCastException.
 */
package easy.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import easy.freekeyboard.odiakeyboard.R;

public class NavigationDrawerFragment extends Fragment {

    // The activity that holds the drawer implements this to open the section at a position.
    public interface NavigationDrawerCallbacks {
        /**
         * The position is the row index in drawer_items, so reordering that array changes which
         * section each index opens.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = new ListView(getActivity());
        drawerList.setBackgroundColor(Color.WHITE);
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        // getActivity() is read at tap time, when the fragment is attached to its host.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
            }
        });
        return drawerList;
    }
}
