/*
 * Checks that share results reach the game through HTSharePlugin under the share's identifier, and
 * that a success clears the stored content. It also checks that getBitmap decodes a file URI and
 * gives null for a missing file.
 */
package com.zaltevel.plugin.share;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zaltevel.example.Example.Game;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTBaseShareTest {

	private final HTBaseShare mShare = new HTBaseShare();

	@Test
	public void testShareResultReachesGameAndContentIsCleared() {
		Game game = new Game();
		HTSharePlugin.plugin().setListener(game);
		mShare.identifier = "weibo";
		mShare.shareContent(Collections.<String, Object>singletonMap("title", "Title"), "weibo");
		// shareContent is expected to keep the "title" entry as shareTitle until a result arrives.
		assertEquals("Title", mShare.shareTitle);
		mShare.shareToSocialSuccess(Collections.singletonMap("post", "7"));
		assertNull(mShare.shareTitle);
		mShare.shareToSocialFailure("denied");
		assertEquals(asList("share weibo {post=7}", "share failed weibo: denied"), game.events);
	}

	@Test
	public void testGetBitmap() throws Exception {
		File png = File.createTempFile("share", ".png");
		// A 2×3 image makes the height 3 prove that the file was really decoded.
		ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		assertEquals(3, mShare.getBitmap(png.toURI().toString()).getHeight());
		// A URI to a file that does not exist is expected to give null rather than throw.
		assertNull(mShare.getBitmap(png.toURI() + ".missing"));
	}
}
