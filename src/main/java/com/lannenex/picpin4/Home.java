/*
 * Builds a four-entry grid menu and sends each tap to its own screen. On create it checks the
 * "save" preference, and if that is missing or empty it constructs a SaveImage with the base
 * context before the menu is shown. The order in which entries are added to arrayMenu is the
 * position that onItemClick switches on, so the list and the switch must be kept in step.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class Home extends Activity implements AdapterView.OnItemClickListener {

    //Declare a variable for the GridView
    GridView gridView;

    /**
     * Menu entries in display order; an entry's index is the grid position that onItemClick
     * receives for it.
     */
    ArrayList<Menu_List> arrayMenu;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_view);

        //Initialize array
        arrayMenu = new ArrayList<Menu_List>();

        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
        // getString returns the "" default when the key is absent, so a SaveImage is built both
        // when the key was never written and when it holds an empty string.
        if(pre.getString("save","").equals("")){
            new SaveImage(getBaseContext());
        }
        //Create the menu items and add them to the ArrayList
        Menu_List audi = new Menu_List(R.drawable.setting, "how it works?");
        Menu_List opel = new Menu_List(R.drawable.lock, "set password");
        Menu_List mercedes = new Menu_List(R.drawable.removepassword, "remove password");
        Menu_List ferrari = new Menu_List(R.drawable.hammer, "do it yourself!!");

        // These four adds fix grid positions 0 to 3; reordering them without reordering the switch
        // cases sends taps to the wrong screen.
        arrayMenu.add(audi);
        arrayMenu.add(opel);
        arrayMenu.add(mercedes);
        arrayMenu.add(ferrari);

        //Locate the GridView in grid_view.xml
        gridView = (GridView) findViewById(R.id.gridView1);
        //Pass the results into ListAdapter
        ListAdapter adapter = new ListAdapter(this, arrayMenu);
        //Bind the adapter to the GridView
        gridView.setAdapter(adapter);
        //Capture GridView item click
        gridView.setOnItemClickListener(this);
    }

    /**
     * Positions outside 0 to 3 match no case and do nothing, so a fifth grid entry also needs a
     * new case here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Intent for every grid item
        switch (position){

            case 0:
                startActivity(new Intent(this,How_it_works.class));

                break;

            case 1:
                startActivity(new Intent(this,SetPassword.class));
                break;

            case 2:
                startActivity(new Intent(this,Remove_Password.class));

                break;

            case 3:
                startActivity(new Intent(this,Save_Image.class));

                break;
        }
    }
}
