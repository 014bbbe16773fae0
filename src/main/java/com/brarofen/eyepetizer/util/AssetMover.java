/*
 * Copies the files bundled under the app's "move_to_sd_card" asset folder into an "assets"
 * directory under CommonUtils' root directory, and skips the copy when an earlier run already
 * finished. A run counts as finished when every name in requiredAssets is present and a ".lock"
 * file in that directory holds the number 1. Otherwise the directory is created or cleared and
 * every bundled asset is copied again. The lock is written after each file, and it is deleted when
 * a copy fails.
 */
package com.brarofen.eyepetizer.util;

import android.content.Context;

import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AssetMover {
    /**
     * Computed once when the class loads, so it reflects the root directory at that moment.
     */
    private static final String assetsDir = CommonUtils.getRootDirectory() + "/assets";
    private static final String[] requiredAssets = {"landing.mp4"};

    public static String getAssetsDir() {
        return assetsDir;
    }

    public static void moveAssetsToSdCard(Context context) {
        File file = new File(AssetMover.getAssetsDir());
        //判断sd卡/assets/是否存在？
        if(file.exists()&&file.isDirectory()){
            //判断全部的资源文件是否存在？
            String[] assets = file.list();
            if(assets!=null) {
                boolean assetExists = true;
                // binarySearch needs sorted input; without the sort, a file that is present could
                // be reported missing.
                Arrays.sort(assets);
                //遍历，判断全部的资源文件是否存在？
                for (String assetLog : AssetMover.requiredAssets) {
                    if (Arrays.binarySearch(assets, assetLog) < 0) {
                        assetExists = false;
                        break;
                    }
                }
                if (assetExists) {
                    //.lock文件内容为1表示资源已复制完成
                    File log = new File(AssetMover.getAssetsDir() + "/" + ".lock");
                    // Stays 0 if the lock is missing, unreadable, empty or not a number, and that
                    // forces a fresh copy.
                    int flag = 0;
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new FileReader(log));
                        flag = Integer.valueOf(bufferedReader.readLine());
                    } catch (IOException | NumberFormatException exception) {

                    } finally {
                        IOUtils.close(bufferedReader);
                    }
                    if (flag != 1) {
                        assetExists = false;
                    }
                }
                if(assetExists){
                    //全部存在，返回。
                    return;
                }
            }
        }
        //assets文件夹不存在则创建，否则清空其中的资源
        File dir = new File(AssetMover.getAssetsDir());
        if(!dir.exists()) {
            dir.mkdir();
        }else{
            FileUtil.clearPath(AssetMover.getAssetsDir());
        }
        //判断asset资源文件中有没有资源文件？
        String[] assetLogs = null;
        try {
            // A listing failure leaves assetLogs null, so nothing is copied and no lock is
            // written.
            assetLogs = context.getAssets().list("move_to_sd_card");
        } catch (IOException e) {
        }
        if(assetLogs!=null) {
            //复制资源文件到SD卡/assets/
            for(String assetLog:assetLogs) {
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = context.getAssets().open("move_to_sd_card/" + assetLog);
                    File asset = new File(AssetMover.getAssetsDir(), assetLog);
                    asset.createNewFile();
                    os = new FileOutputStream(asset);
                    byte[] buffer = new byte[1024];
                    int readTotal = 0;
                    // Streams in 1 KB chunks until read returns -1 at the end of the asset.
                    while (true) {
                        readTotal = is.read(buffer);
                        if (readTotal == -1)
                            break;
                        os.write(buffer, 0, readTotal);
                    }
                } catch (IOException exception) {
                    // On any copy error the lock is deleted and the method stops, so the next call
                    // finds no completed flag and starts over.
                    new File(AssetMover.assetsDir + "/" + ".lock").delete();
                    return;

                } finally {
                    IOUtils.close(is);
                    IOUtils.close(os);
                }
                // FileWriter truncates the lock, so after each copied file it holds just 1.
                FileWriter fileWriter = null;
                try {
                    File logFile = new File(AssetMover.assetsDir + "/" + ".lock");
                    logFile.createNewFile();
                    fileWriter = new FileWriter(logFile);
                    fileWriter.write(String.valueOf(1));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    IOUtils.close(fileWriter);
                }
            }
        }
    }
}
