/*
 * Builds and caches the Retrofit interfaces used to reach the service, in JSON and XML forms, each
 * either routed through the application's proxy or connecting directly. Each public getter calls
 * ProxyUtils.needsProxy() every time it runs and returns a lazily created static instance from the
 * matching branch, so the choice follows the current proxy state. The shared parts are the two
 * OkHttp clients, the Gson instance, the XML converter and the RxJava 3 call adapter, and each is
 * created once on first use. reset() drops the proxy-side objects so they are rebuilt with the
 * current proxy the next time they are used.
 */
package app.api.cache;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.content.ServiceRepository;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.pritetix.RfeApplication;
import org.pritetix.api.RfeRestInterface;
import org.pritetix.api.RfeXmlRestInterface;
import org.pritetix.misc.DateTransform;
import org.pritetix.model.entity.MediaGsonAdapter;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.articlecontent.ArticleContentGsonAdapter;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.proxy.ProxyUtils;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

import app.resources2.ServiceProvider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class ApiClients {
	private static OkHttpClient plainHttpClient;
	private static OkHttpClient proxyHttpClient;
	private static Gson gson;
	private static RfeRestInterface cipheredRest;
	private static RfeRestInterface regularRest;
	private static RfeXmlRestInterface cipheredXmlRest;
	private static RfeXmlRestInterface regularXmlRest;
	private static RxJava3CallAdapterFactory callAdapterFactory;
	private static OkHttpClient spareHttpClient;
	private static SimpleXmlConverterFactory xmlConverterFactory;

	/**
	 * Only proxy-dependent objects are cleared, because getProxyHttpClient reads the proxy only
	 * while its field is null; without this the ciphered interfaces would keep the old proxy. The
	 * plain client and plain interfaces stay cached.
	 */
	public static void reset() {
		cipheredRest = null;
		cipheredXmlRest = null;
		proxyHttpClient = null;
		spareHttpClient = null;
	}

	/**
	 * Built once on the primary service URL with the proxy client, then the same object is
	 * returned until reset() clears it.
	 */
	public static RfeRestInterface getCipheredRest() {
		if (cipheredRest == null)
			cipheredRest = buildCipheredRestDefault();
		return cipheredRest;
	}

	public static OkHttpClient getHttpClient() {
		if (ProxyUtils.needsProxy())
		{
			return getProxyHttpClient();
		}
		else
		{
			return getPlainHttpClient();
		}
	}

	public static RfeRestInterface getRegularRest() {
		if (regularRest == null)
			regularRest = buildPlainRestDefault();
		return regularRest;
	}

	/**
	 * The proxy branch returns the cached ciphered interface, while the direct branch builds a new
	 * plain JSON interface on every call instead of returning regularRest.
	 */
	public static RfeRestInterface getRest() {
		if (ProxyUtils.needsProxy()) {
			Logger.d("VPN get ciphered");
			return getCipheredRest();
		} else {
			Logger.d("VPN get regular");
			return buildPlainRestDefault();
		}
	}

	/**
	 * A null or primary service gets the cached default interface of the branch. Any other service
	 * gets a newly built, uncached interface on its own URL each time.
	 */
	public static RfeRestInterface getRest(Service service) {
		if (ProxyUtils.needsProxy()) {
			Logger.d("VPN get ciphered");
			return null != service && !service.isPrimary()
				? buildCipheredRest(service.getServiceUrl())
				: getCipheredRest();
		} else {
			Logger.d("VPN get regular");
			return null != service && !service.isPrimary()
				? buildPlainRest(service.getServiceUrl())
				: getRegularRest();
		}
	}

	/**
	 * The XML interfaces are cached in separate fields for each branch, so the proxy and direct
	 * variants can exist side by side.
	 */
	public static RfeXmlRestInterface getXmlRest() {
		if (ProxyUtils.needsProxy()) {
			Logger.d("VPN get ciphered");
			if (cipheredXmlRest == null)
				cipheredXmlRest = buildCipheredXmlRest();
			return cipheredXmlRest;
		} else {
			Logger.d("VPN get regular");
			if (regularXmlRest == null)
				regularXmlRest = buildPlainXmlRest();
			return regularXmlRest;
		}
	}

	/**
	 * Eagerly builds the direct JSON and XML interfaces. ServiceRepository must already have a
	 * primary service, because both default builders read its URL.
	 */
	public static void init() {
		regularRest = buildPlainRestDefault();
		regularXmlRest = buildPlainXmlRest();
	}

	/**
	 * The base URL is the primary service URL with every "mobapp2" replaced by "mobapp". For
	 * example, a path segment /mobapp2/ becomes /mobapp/, and a URL without that text is used
	 * unchanged.
	 */
	private static RfeXmlRestInterface buildCipheredXmlRest() {
		return new Retrofit.Builder()
			.addCallAdapterFactory(getCallAdapterFactory())
			.baseUrl(ServiceRepository.getPrimaryService().getServiceUrl().replace("mobapp2", "mobapp"))
			.addConverterFactory(getXmlConverterFactory())
			.client(getProxyHttpClient())
			.build()
			.create(RfeXmlRestInterface.class);
	}

	private static RfeRestInterface buildCipheredRest(String serviceUrl) {
		return new Retrofit.Builder()
			.addCallAdapterFactory(getCallAdapterFactory())
			.baseUrl(serviceUrl)
			.addConverterFactory(GsonConverterFactory.create(getGson()))
			.client(getProxyHttpClient())
			.build()
			.create(RfeRestInterface.class);
	}

	private static RfeRestInterface buildCipheredRestDefault() {
		return buildCipheredRest(ServiceRepository.getPrimaryService().getServiceUrl());
	}

	/**
	 * The proxy is taken from the application's proxy manager only when the client is created. The
	 * log level comes from ServiceProvider.loggingLevel, and Stetho is a network interceptor, so
	 * it sees the requests as actually sent.
	 */
	private static OkHttpClient getProxyHttpClient() {
		if (proxyHttpClient == null) {
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(ServiceProvider.loggingLevel);
			proxyHttpClient = new OkHttpClient.Builder()
				.addInterceptor(loggingInterceptor)
				.proxy(RfeApplication.getInstance().getProxyManager().getProxy())
				.addNetworkInterceptor(new StethoInterceptor())
				.build();
		}
		return proxyHttpClient;
	}

	private static OkHttpClient getPlainHttpClient() {
		if (plainHttpClient == null) {
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(ServiceProvider.loggingLevel);
			plainHttpClient = new OkHttpClient.Builder()
				.addInterceptor(loggingInterceptor)
				.addNetworkInterceptor(new StethoInterceptor())
				.build();
		}
		return plainHttpClient;
	}

	/**
	 * JSON dates are parsed with the pattern day name, day, month name, year, time and zone. The
	 * two registered adapters take over ArticleContentItem and Media values.
	 */
	private static Gson getGson() {
		if (gson == null)
			gson = new GsonBuilder()
				.setDateFormat("EEE, dd MMM yyyy HH:mm:ss z")
				.registerTypeAdapter(ArticleContentItem.class, new ArticleContentGsonAdapter())
				.registerTypeAdapter(Media.class, new MediaGsonAdapter())
				.create();
		return gson;
	}

	/**
	 * The XML converter binds Date to a DateTransform using the same pattern with a fixed US
	 * locale, so day and month names are read in English whatever the device locale.
	 */
	private static SimpleXmlConverterFactory getXmlConverterFactory() {
		if (xmlConverterFactory == null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			RegistryMatcher registryMatcher = new RegistryMatcher();
			registryMatcher.bind(Date.class, new DateTransform(dateFormat));
			xmlConverterFactory = SimpleXmlConverterFactory.create(new Persister(registryMatcher));
		}
		return xmlConverterFactory;
	}

	private static RxJava3CallAdapterFactory getCallAdapterFactory() {
		if (callAdapterFactory == null)
			callAdapterFactory = RxJava3CallAdapterFactory.create();
		return callAdapterFactory;
	}

	private static RfeXmlRestInterface buildPlainXmlRest() {
		return new Retrofit.Builder()
			.addCallAdapterFactory(getCallAdapterFactory())
			.baseUrl(ServiceRepository.getPrimaryService().getServiceUrl().replace("mobapp2", "mobapp"))
			.addConverterFactory(getXmlConverterFactory())
			.client(getPlainHttpClient())
			.build()
			.create(RfeXmlRestInterface.class);
	}

	private static RfeRestInterface buildPlainRest(String serviceUrl) {
		return new Retrofit.Builder()
			.addCallAdapterFactory(getCallAdapterFactory())
			.baseUrl(serviceUrl)
			.addConverterFactory(GsonConverterFactory.create(getGson()))
			.client(getPlainHttpClient())
			.build()
			.create(RfeRestInterface.class);
	}

	private static RfeRestInterface buildPlainRestDefault() {
		return buildPlainRest(ServiceRepository.getPrimaryService().getServiceUrl());
	}
}
