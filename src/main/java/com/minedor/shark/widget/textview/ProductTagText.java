/*
 * Turns a list of tag strings into one HTML line and shows it through Html.fromHtml. Three known
 * tags get an img element, whose id ProductTagImageGetter loads as an icon.
 */
package com.minedor.shark.widget.textview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.minedor.shark.R;

import java.util.List;

public class ProductTagText extends TextView {

	private Html.ImageGetter imageGetter;

	public ProductTagText(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageGetter = new ProductTagImageGetter(this);
	}

	public ProductTagText(Context context) {
		super(context);
		imageGetter = new ProductTagImageGetter(this);
	}

	public void setTags(List<String> tags) {
		// A null list leaves the source empty, so the text is cleared.
		String source = "";
		if (tags != null) {
			StringBuffer buffer = new StringBuffer();
			int size = tags.size();
			for (int i = 0; i < size; i++) {
				String s = tags.get(i);
				// 图片 src 为资源 id
				if ("当日起息".equals(s)) {
					// ProductTagImageGetter parses src with Integer.parseInt and loads it as a
					// drawable id, so it is this build's generated id.
					buffer.append("<img src=\"" + R.mipmap.icon_tag_today + "\">");
				} else if ("本息担保".equals(s)) {
					buffer.append("<img src=\"" + R.mipmap.icon_tag_guarantee + "\">");
				} else if ("银行承保".equals(s)) {
					buffer.append("<img src=\"" + R.mipmap.icon_tag_bank + "\">");
				}
				// Every tag's text is appended; unknown tags just get no icon in front.
				buffer.append(s);
				if (i < size - 1) {
					// The separator goes only between tags. Example: ["a","b"] gives "a    b".
					buffer.append("    ");
				}
			}
			source = buffer.toString();
		}
		setText(Html.fromHtml(source, imageGetter, null));
	}

}
