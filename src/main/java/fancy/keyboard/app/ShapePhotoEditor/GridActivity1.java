/*
 * Home screen: the start button opens OptionsActivity, and MoreAppsAdapter fills the grid from a
 * title resource array plus a fixed icon array.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import unnamed.BaseActivity;
import unnamed.MoreAppsAdapter;

/**
 * Home screen: Start opens the options screen; below it a grid of more apps, one per
 * MoreAppsAdapter.appUrls entry.
 */
public class GridActivity1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid1);

        String[] titles = getResources().getStringArray(R.array.more_app_titles);
        // Four icons are listed here however many titles more_app_titles holds.
        int[] icons = {R.drawable.more_app1, R.drawable.more_app2, R.drawable.more_app3, R.drawable.more_app4};
        ((GridView) findViewById(R.id.grid_more_apps)).setAdapter(new MoreAppsAdapter(this, titles, icons));

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OptionsActivity is pushed over this screen, which stays on the back stack.
                startActivity(new Intent(GridActivity1.this, OptionsActivity.class));
            }
        });
    }
}
