/*
 * Turns data-provider results into text replies on one peer channel. Article DataMaps become JSON
 * through GearArticleConverter, a language becomes a JSON object with an RTL flag and a locale,
 * and errors are sent as raw strings. Every reply goes to the injected ResponseCommand together
 * with the stored connection and channel.
 */
package org.pritetix.gear;

import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.pritetix.gear.data.GearArticleConverter;
import org.pritetix.gear.data.GearDataProvider;
import org.pritetix.model.entity.Language;

final class GearMessageResponder implements GearDataProvider.SendCommand {
	/**
	 * Performs the actual send; GearProviderService passes its sendMessage here.
	 */
	interface ResponseCommand {
		void execute(GearProviderServiceConnection connection, int channelId, String message);
	}

	private GearProviderServiceConnection connection;
	private int channelId;
	private ResponseCommand responseCommand;

	GearMessageResponder(GearProviderServiceConnection connection, int channelId, ResponseCommand responseCommand) {
		this.connection = connection;
		this.channelId = channelId;
		this.responseCommand = responseCommand;
	}

	@Override
	public void execute(List<DataMap> dataMaps) {
		// Replies for a peer that has disconnected are dropped silently.
		if (!connection.isConnected()) {
			return;
		}
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "responding with data");
		GearArticleConverter converter = new GearArticleConverter(dataMaps);
		String json = converter.toJson();
		responseCommand.execute(connection, channelId, json);
	}

	@Override
	public void execute(Language language) {
		JsonObject jsonObject = new JsonObject();
		// The property names are literal strings, with dots and prefix included.
		jsonObject.addProperty("WearApp.KEY_LANGUAGE_RTL", language.isRtl());
		jsonObject.addProperty("WearApp.KEY_LOCALE", language.getServiceIsoLocale());
		responseCommand.execute(connection, channelId, new Gson().toJson(jsonObject));
	}

	@Override
	public void execute(String error) {
		if (!connection.isConnected()) {
			return;
		}
		Log.d(GearProviderServiceConfig.SAAGENT_NAME, "responding with error: " + error);
		responseCommand.execute(connection, channelId, error);
	}
}
