package com.tiktok.autochangewallpaper;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opened by the "add" tile of AutoSettingActivity: lets the user pick images with the system's
 * picker, copies each into the auto-change folder and returns. Picking nothing adds nothing.
 */
public class ImageSelectActivity extends AppCompatActivity {
    static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    copyImage(clip.getItemAt(i).getUri(), i);
                }
            } else if (data.getData() != null) {
                copyImage(data.getData(), 0);
            }
        }
        finish();
    }

    void copyImage(Uri uri, int number) {
        File folder = new File(MyApp.getInstance().autoChangePath);
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + number + ".jpg");
        try (InputStream input = getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            byte[] data = new byte[8192];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
