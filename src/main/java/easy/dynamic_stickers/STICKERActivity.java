/*
 * Shows the sticker images of one asset folder in a two-column grid and, on back, returns the app
 * to its home section. It fills AppData.contextData from the assets if that list is still empty,
 * then keeps only the paths under the folder named by AppData.stickerType. Each cell's bitmap is
 * decoded straight from the assets when the grid asks for that cell. Whoever starts this screen
 * must set stickerType first, and passes "main" in the froms extra when the main screen has closed
 * itself.
 */
package easy.dynamic_stickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import easy.freekeyboard.odiakeyboard.AppData;
import easy.freekeyboard.odiakeyboard.KeypadMainActivity;
import easy.freekeyboard.odiakeyboard.NavigationState;

public class STICKERActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppData.contextData == null || AppData.contextData.size() == 0) {
            AppData.loadContextData(getApplicationContext());
        }
        // Only the stickers in the folder of AppData.stickerType are shown.
        final ArrayList<String> stickers = new ArrayList<>();
        for (String path : AppData.contextData) {
            // With stickerType "gif", "gif/gif1.gif" is kept and "sticker/sticker1.png" is not;
            // the slash stops a folder whose name merely starts with the type from matching.
            if (path.startsWith(AppData.stickerType + "/")) {
                stickers.add(path);
            }
        }
        GridView stickerGrid = new GridView(this);
        stickerGrid.setNumColumns(2);
        stickerGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Positions double as ids, since the list does not change after onCreate.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call builds a new 300-pixel-high cell and decodes its image again;
                // convertView is not reused.
                ImageView sticker = new ImageView(STICKERActivity.this);
                sticker.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 300));
                // try-with-resources closes the asset stream whether or not decoding succeeds.
                try (InputStream image = getAssets().open(stickers.get(position))) {
                    sticker.setImageBitmap(BitmapFactory.decodeStream(image));
                } catch (IOException e) {
                    // A sticker that cannot be read stays blank.
                }
                return sticker;
            }
        });
        setContentView(stickerGrid);
    }

    @Override
    public void onBackPressed() {
        // Home becomes the current section, as the privacy screen does. The main screen finished
        // itself when it opened this one, so it is started again.
        NavigationState.selectedPosition = 0;
        // Calling equals on the constant handles a missing extra; any other value only finishes
        // this screen.
        if ("main".equals(getIntent().getStringExtra("froms"))) {
            startActivity(new Intent(STICKERActivity.this, KeypadMainActivity.class));
        }
        finish();
    }
}
