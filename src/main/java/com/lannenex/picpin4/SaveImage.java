/*
 * Copies the sixteen bundled drawables a to p as PNG files into the app-private "imageDir"
 * directory and records in the "save" preference whether every write succeeded. The one-argument
 * constructor does all sixteen writes and then stores the result, while the empty constructor
 * writes nothing and leaves context null until it is assigned.
 */
package com.lannenex.picpin4;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImage {

	Context context;
	/**
	 * Starts true and is ANDed with each result, so a single failed write keeps it false for every
	 * later write.
	 */
	boolean saved = true;

	// Made this way it writes no default picture: Save_Image sets the context and saves one
	SaveImage() {
	}

	SaveImage(Context context) {
		this.context = context;

		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.a), "a");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.b), "b");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.c), "c");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.d), "d");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.e), "e");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.f), "f");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.g), "g");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.h), "h");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.i), "i");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.j), "j");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.k), "k");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.l), "l");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.m), "m");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.n), "n");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.o), "o");
		createDirectoryAndSaveFile(BitmapFactory.decodeResource(context.getResources(), R.drawable.p), "p");

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// "set" only when all sixteen writes succeeded, otherwise an empty string.
		editor.putString("save", saved ? "set" : "");
		editor.apply();

	}

	public void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

		// getDir creates the directory when it does not exist yet.
		File directory = new ContextWrapper(context.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
		File file = new File(directory, fileName + ".png");
		// Any file from an earlier save is replaced.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// compress returns false when it cannot write; the quality value is ignored for PNG,
			// which is lossless.
			saved &= imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			// Also reached when the bitmap is null, e.g. if the resource fails to decode, so that
			// case counts as a failure too.
			saved = false;
			e.printStackTrace();
		}
	}

}
