package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.rss.RssFeed;
import com.brivivel.android.app.rpc.ServerAddress;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Loads an RSS feed as JSON in the feed service's "load" format:
 * GET rss/load?v=1.0&num=count&q=feed url under {@link ServerAddress}, answered with
 * {"responseData": {"feed": {...}}, "responseDetails": ..., "responseStatus": 200}.
 */
@Singleton
public class RssClient {

    private final OkHttpClient mClient;
    private final ObjectMapper mMapper;

    @Inject
    public RssClient(OkHttpClient client, ObjectMapper mapper) {
        mClient = client;
        mMapper = mapper;
    }

    /**
     * A status other than 200, in HTTP or in responseStatus, is an IOException.
     */
    public Observable<FeedResponse> getRssFeed(final String feedUrl, final int count) {
        return Observable.<FeedResponse>create(subscriber -> {
            try {
                HttpUrl url = HttpUrl.parse(ServerAddress.resolve("rss/load")).newBuilder()
                        .addQueryParameter("v", "1.0")
                        .addQueryParameter("num", String.valueOf(count))
                        .addQueryParameter("q", feedUrl)
                        .build();
                Response response = mClient.newCall(new Request.Builder().url(url).get().build()).execute();
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for feed " + feedUrl);
                }
                FeedResponse feedResponse = mMapper.readValue(body, FeedResponse.class);
                if (feedResponse.responseStatus != 200 || feedResponse.responseData == null) {
                    throw new IOException("feed " + feedUrl + ": " + feedResponse.responseDetails);
                }
                subscriber.onNext(feedResponse);
                subscriber.onCompleted();
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FeedResponse {
        @JsonProperty("responseData")
        public ResponseData responseData;

        @JsonProperty("responseDetails")
        public String responseDetails;

        @JsonProperty("responseStatus")
        public int responseStatus;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseData {
        @JsonProperty("feed")
        public RssFeed feed;
    }
}
