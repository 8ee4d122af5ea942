/*
 * Declares the SDK server's endpoints for Retrofit, with Gson converting bodies in both
 * directions. The methods that return Call are executed by their callers. The methods that return
 * Single are run through RxJava, and GallazaUserFlowController2 subscribes to them on the io
 * scheduler. create builds a new client on every call from the base URL in GallazaController's
 * stored settings, so a start call must have stored settings first.
 */
package com.gallaza.gallazaSdk.Networking;

import android.os.Handler;
import android.os.Looper;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;
import com.gallaza.gallazaSdk.Models.documents.DocumentTypeResponse;
import com.gallaza.gallazaSdk.Networking.models.DocumentPhotoRequest;
import com.gallaza.gallazaSdk.Networking.models.MobileSdkRequest;
import com.gallaza.gallazaSdk.Networking.models.SessionRequest;
import com.gallaza.gallazaSdk.Networking.models.SessionResponse;
import com.gallaza.gallazaSdk.Networking.models.StartProcessingRequest;
import com.gallaza.gallazaSdk.Networking.models.TokenResponse;
import com.gallaza.gallazaSdk.Networking.models.UploadRequest;
import com.gallaza.idenfyliveness.LivenessCheck;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The SDK server's API. Failures answer with a JSON body that reads as GallazaErrorResponse.
 */
public interface GallazaApiService {

    @POST("api/v1/token")
    Call<TokenResponse> getToken();

    @POST("api/v1/session")
    Call<SessionResponse> getSession(@Body StartProcessingRequest request);

    /**
     * The token travels in the query string here, while the other calls carry it in the JSON body.
     */
    @GET("api/v1/document-types")
    Call<List<DocumentTypeResponse>> getDocumentTypes(@Query("token") String token);

    /**
     * ResponseBody hands back the raw reply, with no conversion.
     */
    @POST("api/v1/processing")
    Call<ResponseBody> startProcessing(@Body StartProcessingRequest request);

    @POST("api/v1/mobile-sdk")
    Call<MobileSdkRequest> registerMobileSdk(@Body MobileSdkRequest request);

    /**
     * The Single emits the reply once or fails. A reply outside the 2xx range fails with an
     * HttpException, and GallazaUserFlowController2 reads its error body.
     */
    @POST("api/v1/country")
    Single<TokenResponse> requestCountryToken(@Body SessionRequest request);

    @POST("api/v1/session/start")
    Single<SessionResponse> startSession(@Body StartProcessingRequest request);

    @POST("api/v1/upload")
    Single<ResponseBody> startUpload(@Body UploadRequest request);

    @POST("api/v1/photo")
    Single<ResponseBody> uploadPhoto(@Body DocumentPhotoRequest request);

    @POST("api/v1/liveness")
    Single<ResponseBody> checkLiveness(@Body LivenessCheck livenessCheck);

    /**
     * Callbacks of enqueued calls are delivered on the main thread.
     */
    static GallazaApiService create() {
        // mainHandler::post adapts Handler.post to the Executor that Retrofit's callbackExecutor
        // expects.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in a slash. The relative paths above
        // are resolved against it, so a base ending in /sdk/ turns api/v1/token into
        // /sdk/api/v1/token.
        return new Retrofit.Builder()
                .baseUrl(GallazaController.getInstance().getSettings().getBaseUrl())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GallazaApiService.class);
    }
}
