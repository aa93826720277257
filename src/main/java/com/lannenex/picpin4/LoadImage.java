/*
 * Loads a PNG named after a key from the app's private "imageDir" directory and wraps it as a
 * drawable, using the resources of the context given at construction.
 */
package com.lannenex.picpin4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LoadImage {
	Context context;
	LoadImage(Context c){context=c;}
	/**
	 * Builds the path as imageDir/<pic>.png, so "a" opens imageDir/a.png; if the file is missing
	 * or reading fails, the IOException is only printed and null is returned.
	 */
	public BitmapDrawable loadImageFromStorage(String pic)
	{BitmapDrawable ob = null;
		try {
			Log.d("the picture going to take:",pic+"123456");
			File f = new File(context.getDir("imageDir", Context.MODE_PRIVATE), pic+".png");
		    FileInputStream in = new FileInputStream(f);
		    Bitmap b = BitmapFactory.decodeStream(in);
		    in.close();
		    ob = new BitmapDrawable(context.getResources(),b);
		} 
		catch (IOException e) 
		{
			
			e.printStackTrace();
		}
		return ob;
	}
}
