/*
 * Drives the capture flow's server calls and tracks which steps have been uploaded. Each request
 * builds a new GallazaApiService. Its reply goes to resultLive, and any failure becomes an error
 * identifier on errorCodeLive. selectSteps must run before the uploads it should count. Each
 * successful photo or liveness reply adds its step to uploadedSteps and pushes it through
 * uploadedSubject, and the first push that finds every selected step uploaded makes
 * completionSubject emit true. LiveData is set with setValue, so replies must arrive on the main
 * thread, which send arranges.
 */
package com.gallaza.gallazaSdk.flow;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.gallaza.gallazaSdk.Models.Step;
import com.gallaza.gallazaSdk.Networking.GallazaApiService;
import com.gallaza.gallazaSdk.Networking.models.DocumentPhotoRequest;
import com.gallaza.gallazaSdk.Networking.models.SessionRequest;
import com.gallaza.gallazaSdk.Networking.models.SessionResponse;
import com.gallaza.gallazaSdk.Networking.models.StartProcessingRequest;
import com.gallaza.gallazaSdk.Networking.models.UploadRequest;
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse;
import com.gallaza.idenfyliveness.LivenessCheck;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Runs the capture flow's requests: each goes to the server on the io scheduler, its reply comes
 * back on the main thread, and its subscription is held in the CompositeDisposable given.
 */
public class GallazaUserFlowController2 {

    /** The value of R.string.GALLAZA_SERVER_ERROR_IDENTIFIER, for a failure with no error body. */
    static final String SERVER_ERROR_IDENTIFIER = "GALLAZA_SERVER_ERROR";

    /** Emits once every selected step has been uploaded. */
    public final PublishSubject<Boolean> completionSubject = PublishSubject.create();

    public final PublishSubject<Boolean> flowStartSubject = PublishSubject.create();

    /** The flow's latest reply from the server. */
    public final MutableLiveData<Object> resultLive = new MutableLiveData<>();

    /**
     * Holds the identifier of the latest failure, and initialize clears it to null.
     */
    private final MutableLiveData<String> errorCodeLive = new MutableLiveData<>();

    private final PublishSubject<Step> uploadedSubject = PublishSubject.create();

    private final Set<Step> uploadedSteps = new HashSet<>();

    /**
     * Each selectSteps call replaces this set rather than adding to it. An empty selection counts
     * as complete at the next upload, because containsAll of an empty set is true.
     */
    private Set<Step> selectedSteps = new HashSet<>();

    private SessionResponse session;

    public void initialize() {
        // Leaves uploadedSteps and selectedSteps as they are, since prepareUpload is what clears
        // the uploads.
        session = null;
        errorCodeLive.setValue(null);
    }

    public void setSession(SessionResponse session) {
        this.session = session;
    }

    public SessionResponse getSession() {
        return session;
    }

    /**
     * Sends the chosen country for the token.
     */
    public void requestCountryToken(SessionRequest request, CompositeDisposable disposables) {
        // The reply goes to resultLive as it is, and the stored session is not touched.
        disposables.add(send(GallazaApiService.create().requestCountryToken(request))
                .subscribe(resultLive::setValue, this::onError));
    }

    public void startSession(String token, CompositeDisposable disposables) {
        StartProcessingRequest request = new StartProcessingRequest();
        request.setToken(token);
        disposables.add(send(GallazaApiService.create().startSession(request))
                .subscribe(response -> {
                    // Stored before it is published, so an observer of resultLive can already read
                    // it through getSession.
                    setSession(response);
                    resultLive.setValue(response);
                }, this::onError));
    }

    /**
     * A new flow starts with nothing uploaded.
     */
    public void prepareUpload() {
        // Must run before a new flow's uploads; otherwise steps from an earlier flow count toward
        // the new flow's completion.
        uploadedSteps.clear();
    }

    /**
     * Tells the server which document type this flow uploads. A closed session sends nothing.
     */
    public void startUpload(UploadRequest request, CompositeDisposable disposables, boolean sessionClosed) {
        // Sends no request, so resultLive and errorCodeLive keep their current values.
        if (sessionClosed) return;
        disposables.add(send(GallazaApiService.create().startUpload(request))
                .subscribe(resultLive::setValue, this::onError));
    }

    /**
     * The steps this flow must upload: once all of them are, completionSubject emits.
     */
    public void selectSteps(CompositeDisposable sessionDisposables, List<Step> steps, CompositeDisposable stepDisposables) {
        selectedSteps = new HashSet<>(steps);
        // uploadedSubject replays nothing, so only uploads after this subscription are seen, and a
        // selection that was already fully uploaded completes only at the next upload. Example:
        // with front and back selected, front's upload fails the filter and back's upload passes
        // it. take(1) then lets completionSubject emit true once and ends the subscription.
        stepDisposables.add(uploadedSubject
                .filter(step -> uploadedSteps.containsAll(selectedSteps))
                .take(1)
                .subscribe(step -> completionSubject.onNext(true)));
    }

    public void uploadPhoto(CompositeDisposable disposables, DocumentPhotoRequest request) {
        // The step text is lowercased to match the Step constants, so FRONT becomes front. A text
        // with no matching constant makes valueOf throw an IllegalArgumentException before any
        // request is sent.
        Step step = Step.valueOf(request.getStep().toLowerCase(Locale.ROOT));
        disposables.add(send(GallazaApiService.create().uploadPhoto(request))
                .subscribe(body -> onUploaded(step, body), this::onError));
    }

    /**
     * The server answers a passed check with success, which completes the face step.
     */
    public void startLivenessCheck(LivenessCheck livenessCheck, CompositeDisposable disposables) {
        // A liveness reply counts as the face step's upload, so it can complete a selection that
        // includes face.
        disposables.add(send(GallazaApiService.create().checkLiveness(livenessCheck))
                .subscribe(body -> onUploaded(Step.face, body), this::onError));
    }

    public Observable<Boolean> getCompletionObservable() {
        // Returns the same subject, so its subscribers see only the emissions made after they
        // subscribe.
        return completionSubject;
    }

    public LiveData<String> getErrorCodeLive() {
        return errorCodeLive;
    }

    private <T> Single<T> send(Single<T> request) {
        // subscribeOn runs the network call on the io pool, and observeOn moves both the reply and
        // the error callbacks to the main thread, as setValue requires.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void onUploaded(Step step, ResponseBody body) {
        // The step is recorded before it is pushed, so the completion filter already sees it.
        resultLive.setValue(body);
        uploadedSteps.add(step);
        uploadedSubject.onNext(step);
    }

    /**
     * The identifier from the server's error body, or the server error's when there is none.
     */
    private void onError(Throwable throwable) {
        String identifier = SERVER_ERROR_IDENTIFIER;
        // Only an HttpException, a reply outside the 2xx range, has an error body. Network and
        // other failures keep the default identifier.
        ResponseBody errorBody = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody() : null;
        if (errorBody != null) {
            try {
                // string() reads and closes the body. A body that is not valid JSON throws, the
                // exception is ignored, and the default identifier stays.
                GallazaErrorResponse error = new Gson().fromJson(errorBody.string(), GallazaErrorResponse.class);
                // A body with no identifier, such as a JSON object with other keys, also keeps the
                // default.
                if (error != null && error.getIdentifier() != null) identifier = error.getIdentifier();
            } catch (Exception ignored) {
            }
        }
        // LiveData notifies its observers even when the same identifier arrives twice in a row.
        errorCodeLive.setValue(identifier);
    }
}
