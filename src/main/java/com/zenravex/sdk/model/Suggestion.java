/*
 * Feedback text and contact details carried as a JsonModel under keys "a" and "b". Empty values
 * are dropped on output and read back as "".
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;

import org.json.JSONObject;

public class Suggestion extends JsonModel {
	// 用户反馈意见
	public String content;
	// 联系方式
	public String contact;
	@Override
	public String getTypeKey() {
		return "n";
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		// No null check: a null argument leaves both fields "", because isMissing treats a null
		// object as missing.
		this.jsonObject = jsonObject;
		content = readString("a");
		contact = readString("b");
	}

	public JSONObject toJson() {
		jsonObject = new JSONObject();
		putString("a", content);
		putString("b", contact);
		return jsonObject;
	}

	@Override
	public String toString() {
		return "Suggestion[content = " + content + "contact = " + contact + "]";
	}

}
