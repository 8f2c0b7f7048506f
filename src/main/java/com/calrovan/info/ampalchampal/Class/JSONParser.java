package com.calrovan.info.ampalchampal.Class;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class JSONParser
{

    // constructor
    public JSONParser()
    {

    }

    // posts the params to the url and parses the response as JSON;
    // on failure null is returned

    private JSONObject jObj = null;

    /**
     * jObj belongs to this parser, so a failed call returns null, never what another request
     * parsed.
     */
    public JSONObject makeHttpRequest(String WEBSERVICE_URL, List<NameValuePair> params) {


        // Making HTTP request
        try {
            // defaultHttpClient
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String query = URLEncodedUtils.format(params, "utf-8");
            // The params are joined with "&", so the URL must already hold a "?"; they are also
            // sent again as the form body.
            WEBSERVICE_URL = WEBSERVICE_URL+"&"+query;
            Log.e("strrrrrrr",""+WEBSERVICE_URL);

            HttpPost httpPost = new HttpPost(WEBSERVICE_URL);
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            Log.e("strrrrrrr",""+httpPost.toString());
            HttpResponse httpResponse = httpClient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            // Lines are joined without their line breaks.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            String json = sb.toString();
            jObj = new JSONObject(json);
            Log.e("JSon responce",""+json);

            reader.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // return JSON object
        return jObj;

    }
}
