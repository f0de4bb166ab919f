/*
 * Shows the details of one news source, which Sources passes in as intent extras, and lets the
 * user save it as a favourite tab. setValues builds one radio button per sort order in the
 * SortOrder extra and fills the labels. The add-to-favourite menu item runs addToFavourite, which
 * looks up the database through HeadlineNewsDBExecutor for the same channel and then for the same
 * tab position before it saves. The share item shows the chosen sort order in a toast.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;
import com.pelbefen.newsheadlinesatoneplace.Extra.AlertDialogManager;

public class SourceDetails extends AppCompatActivity {
    RadioGroup rg, rgTab;
    RadioButton radioButton;

    TextView name, id;
    AlertDialogManager alert = new AlertDialogManager();
    private static final String LOG_TAG = SourceDetails.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_details);
        setValues();
    }

    private void setValues() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        String SortOrder = bundle.getString("SortOrder");
        // A null SortOrder throws here and is reported in an alert; the labels below are still
        // filled.
        try {
            // Turn the JSON-like list of sort orders into one radio button each
            SortOrder = SortOrder.replace("[", "").replace("]", "").replace('"', ' ');
            // For example, ["top","latest"] becomes " top , latest " after the replaces, and
            // splits into " top " and " latest "; the quotes turned into spaces are why each piece
            // is trimmed below.
            String[] strings = SortOrder.split(",");
            int num = strings.length;
            RadioButton[] rb = new RadioButton[num];

            rg = findViewById(R.id.grpSort);
            rg.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < num; i++) {
                rb[i] = new RadioButton(this);
                rg.addView(rb[i]);
                rb[i].setText(strings[i].trim());
                // Checking the first button means the sort group always has a selection once
                // buttons exist, which getRadioButtonString(rg) needs in save and share.
                if (i == 0) {
                    rb[0].setChecked(true);
                }
            }
        } catch (NullPointerException e) {
            alert.showAlertDialog(SourceDetails.this, "Error Message", e.getMessage(), false);
        }
        String sourceName = bundle.getString("SourceName");
        name = findViewById(R.id.label_name);
        name.setText(sourceName);
        String sourceID = bundle.getString("ID");
        id = findViewById(R.id.label_id);
        id.setText(sourceID);


        String desc = bundle.getString("Description");
        TextView txtDesc = findViewById(R.id.label_description);
        txtDesc.setText(desc);
        String Country = bundle.getString("Country");
        TextView txtCountry = findViewById(R.id.label_country);
        txtCountry.setText(Country);
        String url = bundle.getString("URL");
        TextView txtURL = findViewById(R.id.label_url);
        txtURL.setText(url);
        txtURL.setLinksClickable(true);
        String cat = bundle.getString("Category");
        TextView txtCategory = findViewById(R.id.label_category);
        txtCategory.setText(cat);
        String lang = bundle.getString("Language");
        TextView txtLanguage = findViewById(R.id.label_language);
        txtLanguage.setText(lang);

        // The tab-position buttons come from the layout, and their text is read as the position
        // number in checkFavouritePosition and save.
        rgTab = findViewById(R.id.grpTabPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_source, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isHandled;
        String v;
        long val = 0;
        int id = item.getItemId();
        if (id == R.id.add_to_favourite) {
            val = addToFavourite();
            // Any value other than -1, -2 and -3 is shown as success, while -1 falls through to
            // the failure message.
            if (val != -1 && val != -2 && val != -3) {
                alert.showAlertDialog(SourceDetails.this, "Success Message", "Successfully saved", true);
            } else if (val == -2) {
                alert.showAlertDialog(SourceDetails.this, "Error Message", "Channel already exist in favourite list", false);
            } else if (val == -3) {
                alert.showAlertDialog(SourceDetails.this, "Error Message", "Selected position already selected", false);
            } else {
                alert.showAlertDialog(SourceDetails.this, "Error Message", "Fail to save the record", false);
            }
            return true;
        } else if (id == R.id.add_to_share) {

            v = getRadioButtonString(rg);
            Toast.makeText(this, v, Toast.LENGTH_LONG).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns -2 if the channel is already a favourite, -3 if the tab position
     * is taken, otherwise the result of saving.
     */
    private long addToFavourite() {
        long returnValue;
        // The channel check runs first, so a source that is both already saved and on a taken
        // position reports -2.
        if (countChannelID() > 0) {
            returnValue = -2;
        } else if (checkFavouritePosition() == 1) {
            returnValue = -3;
        } else {
            returnValue = save();
        }
        return returnValue;
    }

    private int countChannelID() {
        HeadlineNewsDBExecutor dbExecutor = new HeadlineNewsDBExecutor(this);
        // The code is read back from the id label, which holds the ID extra shown in setValues.
        String[] selectionArgs = new String[]{id.getText().toString()};
        return dbExecutor.countRecord("code =? ", selectionArgs);
    }

    private int checkFavouritePosition() {
        HeadlineNewsDBExecutor dbExecutor = new HeadlineNewsDBExecutor(this);
        // The position is matched as the text of the checked tab-position button.
        String[] selectionArgs = new String[]{getRadioButtonString(rgTab)};
        return dbExecutor.countRecord("positionID =? ", selectionArgs);
    }

    private long save() {
        HeadlineNewsDBExecutor dbExecutor = new HeadlineNewsDBExecutor(this);
        ContentValues values = new ContentValues();
        values.put("code", id.getText().toString());
        values.put("name", name.getText().toString());
        values.put("sortBy", getRadioButtonString(rg));
        // The position is stored as an integer parsed from the button text, so that text must be
        // numeric or parseInt throws.
        values.put("positionID", Integer.parseInt(getRadioButtonString(rgTab)));
        return dbExecutor.saveChannel(values);
    }

    /**
     * Returns the text of the group's checked button. With no button checked the id is -1,
     * findViewById finds no view and the getText call fails. The radioButton field is overwritten
     * on each call.
     */
    private String getRadioButtonString(RadioGroup radioGroup) {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        radioButton = findViewById(selectedId);
        return radioButton.getText().toString();
    }
}
