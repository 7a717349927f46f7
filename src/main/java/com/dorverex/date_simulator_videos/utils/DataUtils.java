/*
 * Builds the list of preview profiles from three line-based asset files, chosen by the display
 * language. Line n of the names, ages and nicknames files together make profile n, and each
 * profile is given a picture resource id in rotation. Read errors are logged rather than thrown,
 * so callers always get a list, which may be partial or empty.
 */
package com.dorverex.date_simulator_videos.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.dorverex.date_simulator_videos.api.models.PreviewModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static List<PreviewModel> fetchFromFile(Context context) {
        BufferedReader namesReader = null;
        BufferedReader agesReader = null;
        BufferedReader nicknamesReader = null;
        List<PreviewModel> profiles = new ArrayList<>();
        String lang = DisplayUtils.getDisplayLanguageCode();
        // These English paths stay in place for any language code the switch does not match.
        String fileNameNames="names/names_en";
        String fileNameNickname = "nickname/nickname_en";
        String fileNameAge = "age/age_en";
        // Only the three asset paths differ by language; the reading below is the same for all of
        // them.
        switch (lang){
            case "cs": {
                fileNameNames= "names/names_sz";
                fileNameNickname = "nickname/nickname_cz" ;
                fileNameAge = "age/age_cz";
                break;
            }
            case "da": {
                fileNameNames= "names/names_den";
                fileNameNickname = "nickname/nickname_den" ;
                fileNameAge = "age/age_den";
                break;
            }
            case "de":{
                fileNameNames= "names/names_gr";
                fileNameNickname = "nickname/nickname_gr.txt" ;
                fileNameAge = "age/age_gr";
                break;
            }
            case "es":{
                fileNameNames= "names/names_sp";
                fileNameNickname = "nickname/nickname_sp" ;
                fileNameAge = "age/age_sp";
                break;
            }
            case "fi":{
                fileNameNames= "names/names_fin";
                fileNameNickname = "nickname/nickname_fin" ;
                fileNameAge = "age/age_fin";
                break;
            }
            case "fr":{
                fileNameNames= "names/names_fr.txt";
                fileNameNickname = "nickname/nickname_fr.txt" ;
                fileNameAge = "age/age_fr";
                break;
            }
            case "el":{
                fileNameNames= "names/names_grec";
                fileNameNickname = "nickname/nickname_grec" ;
                fileNameAge = "age/age_grec";
                break;
            }
            case "nb":{
                fileNameNames= "names/names_norway";
                fileNameNickname = "nickname/nickname_norway" ;
                fileNameAge = "age/age_norway";
                break;
            }
            case "nl":{
                fileNameNames= "names/names_ne";
                fileNameNickname = "nickname/nickname_ne" ;
                fileNameAge = "age/age_ne";
                break;
            }
            case "sv":{
                fileNameNames= "names/names_sw";
                fileNameNickname = "nickname/nickname_sw" ;
                fileNameAge = "age/age_sw";
                break;
            }
        }
        try {
            // Names opens first, so a null names reader in the finally block means none of the
            // readers were opened.
            namesReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileNameNames)));
            agesReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileNameAge)));
            nicknamesReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileNameNickname)));
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            String name;
            String age = "";
            String nickname;
            int imageIndex = 0;
            // Reads the three files in lockstep. Because && short-circuits, the loop ends as soon
            // as any file runs out, so the shortest file sets the profile count and any extra
            // lines in the others are ignored.
            while ((name = namesReader.readLine()) != null && (age = agesReader.readLine()) != null && (nickname = nicknamesReader.readLine()) != null) {
                // cycle through girl_1 .. girl_120
                if ((imageIndex + 1) > 120) {
                    // imageIndex starts at 0, so profile 1 gets girl_1 and profile 120 gets
                    // girl_120. Profile 121 wraps back to girl_1.
                    imageIndex = 1;
                } else {
                    imageIndex++;
                }
                // getIdentifier returns 0 when no drawable named girl_N exists in this package,
                // and that 0 is stored unchanged.
                int drawableResId = resources.getIdentifier("girl_" + imageIndex, "drawable", packageName);
                profiles.add(new PreviewModel(name, nickname, age, drawableResId));
            }
        } catch (IOException e) {
            // A missing asset or a read failure ends loading here; profiles read before the
            // failure are kept and returned.
            Log.wtf("error", e.getMessage());
        } finally {
            try {
                // Closing runs on both success and failure.
                if (namesReader != null) {
                    namesReader.close();
                    if (nicknamesReader != null) {
                        nicknamesReader.close();
                    }
                    if (agesReader != null) {
                        agesReader.close();
                    }
                }
            } catch (IOException e) {
                Log.wtf("error", e.getMessage());
            }
        }
        // Never null; empty when the first line could not be read.
        return profiles;
    }
}
