package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * The poster of a post: the post's page (ugc/detail) shows its text and author; its share button
 * opens the share sheet with the server's items for the post, and its "poster" item opens the post
 * poster page, which builds the poster around the picture the share data names (openPoster gives a
 * post's poster only that picture and the link; only a live room's gets title and text).
 */
@RunWith(RobolectricTestRunner.class)
public class PosterUgcTest {

    @Test
    public void thePostsPosterShowsItsPicture() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.putFile("/img/601.png", png.toByteArray(), "image/png");
        ShareDriver.javaImagePipeline();
        backend.put("/v1/card/item/get_item_detail?resource_id=601", "{\"code\": 0, \"result\": {\"resource_id\": \"601\","
                + " \"resource_type\": \"ugc_text\", \"text\": \"湖边的黄昏\","
                + " \"location\": {\"longitude\": 120.1, \"latitude\": 30.2}, \"author\": {\"uid\": \"88\", \"nick\": \"小舟\"}}}");
        backend.put("/v1/content/item/get_item_share_info_v2?resource_id=601", "{\"code\": 0, \"result\": {\"itemList\":"
                + " [{\"type\": \"image_poster\", \"title\": \"生成海报\", \"data\": {\"resourceId\": \"601\","
                + " \"resourceType\": \"ugc_text\", \"title\": \"湖边的黄昏\", \"imageUrl\": \"" + backend.baseUrl()
                + "/img/601.png\", \"link\": \"https://share.example.com/ugc/601\"}}]}}");
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://ugc/detail?resource_type=ugc_text&resource_id=601&pictureIndex=0");
        Activity post = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(post, "湖边的黄昏", "小舟");

        post.findViewById(R.id.txt_action_share).performClick();
        StartDriver.runUntil("the share sheet's poster item", () -> LivePosterTest.posterItem() != null, 20_000);
        LivePosterTest.posterItem().performClick();
        Activity poster = BrowseDriver.follow(post);
        assertEquals("PosterUgcActivity", poster.getClass().getSimpleName());
        ViewGroup root = poster.findViewById(R.id.poster_root_layout);
        ViewGroup content = (ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        ImageView header = (ImageView) content.getChildAt(0);
        StartDriver.runUntil("the post's picture on the poster", () -> header.getDrawable() instanceof BitmapDrawable, 15_000);
        assertEquals(64, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
    }
}
