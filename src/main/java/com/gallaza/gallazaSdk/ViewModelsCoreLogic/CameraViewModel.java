/*
 * Drives an identity-document capture flow. It calls a REST API through Retrofit for the session,
 * the document types, a token and the processing start, and it exposes each result as LiveData for
 * the screens to observe. Longer-running work goes to a GallazaUserFlowController2 that the
 * constructor builds: country tokens, session start, photo uploads, step selection and liveness
 * checks, all tied to this model's CompositeDisposables. At construction, combinedState is wired
 * to several sources through the shared sourceStateMap, and each source flips its key when it
 * succeeds. startUserFlow then installs a FlowStepManager, starts the upload and waits for the
 * controller's completion observable, which triggers startProcessing. Captured photos are stored
 * as Base64 JPEG strings whose list position matches the step order used by uploadDocumentPhoto.
 */
package com.gallaza.gallazaSdk.ViewModelsCoreLogic;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController;
import com.gallaza.gallazaSdk.Models.Step;
import com.gallaza.gallazaSdk.Models.StepStatus;
import com.gallaza.gallazaSdk.Models.documents.DocumentTypeResponse;
import com.gallaza.gallazaSdk.Models.documents.FlowStepManager;
import com.gallaza.gallazaSdk.Networking.GallazaApiService;
import com.gallaza.gallazaSdk.Networking.ProcessingResult;
import com.gallaza.gallazaSdk.Networking.Resource;
import com.gallaza.gallazaSdk.Networking.Status;
import com.gallaza.gallazaSdk.Networking.models.DocumentPhotoRequest;
import com.gallaza.gallazaSdk.Networking.models.MobileSdkRequest;
import com.gallaza.gallazaSdk.Networking.models.SessionRequest;
import com.gallaza.gallazaSdk.Networking.models.SessionResponse;
import com.gallaza.gallazaSdk.Networking.models.StartProcessingRequest;
import com.gallaza.gallazaSdk.Networking.models.TokenResponse;
import com.gallaza.gallazaSdk.Networking.models.UploadRequest;
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal;
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps;
import com.gallaza.gallazaSdk.SdkResponseModels.AuthenticationResultClass;
import com.gallaza.gallazaSdk.SdkResponseModels.ExitCode;
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError;
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse;
import com.gallaza.gallazaSdk.UI.CountriesSelectionView.CountryEnum;
import com.gallaza.gallazaSdk.UI.CountriesSelectionView.CountryItem;
import com.gallaza.gallazaSdk.flow.GallazaUserFlowController2;
import com.gallaza.gallazaSdk.flow.UserFlowFactory;
import com.gallaza.gallazaSdk.liveness.result.LivenessResult;
import com.gallaza.gallazaSdk.helpers.ErrorMessageHelper;
import com.gallaza.gallazaSdk.helpers.SingleLiveEvent;
import com.gallaza.gallazaSdk.helpers.ViewModelHelper;
import com.gallaza.gallazaSdk.helpers.enums.UploadDocumentPhotoType;
import com.gallaza.idenfyliveness.LivenessCheck;
import com.gallazaSdk.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AndroidViewModel so getApplication() can resolve error strings from resources inside
 * network callbacks that outlive any single screen.
 */
public class CameraViewModel extends AndroidViewModel {

    /**
     * Built in the constructor by UserFlowFactory and initialized there. onCleared completes its
     * completionSubject and resets its resultLive to null.
     */
    public GallazaUserFlowController2 userFlowController;

    /**
     * Keys used are "FirstCountry", "AuthToken", "DocumentTypes" and "StartSession". combinedState
     * emits this same map instance every time, so observers see it mutated in place rather than
     * receiving a copy.
     */
    private HashMap<String, Boolean> sourceStateMap;

    private HashMap<UploadDocumentPhotoType, Boolean> photoUploadedMap;

    public Bitmap selfieBitmap;

    public boolean retakeActive = false;

    public FlowStepManager stepManager;

    public Context appContext;

    /**
     * Rebuilt by initStepLists, with one LiveData per step in the manager's step order.
     */
    public List<MutableLiveData<Resource<ResponseBody>>> photoLiveDataList = new ArrayList<>();

    /**
     * Parallel to photoLiveDataList: entry i describes step i, and each starts as not done.
     */
    public List<StepStatus> stepStatusList = new ArrayList<>();

    public MutableLiveData<List<UploadDocumentPhotoType>> documentTypes = new MutableLiveData<>();

    /**
     * Position i holds the encoded photo for step i of stepManager.getSteps(). addPhoto appends,
     * so photos must be added in step order for uploadDocumentPhoto to pair them correctly.
     */
    public List<String> photoBase64List = new ArrayList<>();

    /**
     * Holds the upload, step-selection, completion and liveness subscriptions. It is cleared when
     * the flow completes and disposed in onCleared.
     */
    public CompositeDisposable sessionDisposables = new CompositeDisposable();

    /**
     * Passed to the controller's selectSteps. It is cleared before each startUserFlow and on
     * completion, so subscriptions from an earlier document are dropped.
     */
    private CompositeDisposable stepDisposables = new CompositeDisposable();

    /**
     * Filled by fetchSession. A success flips "AuthToken" in combinedState.
     */
    private MutableLiveData<Resource<SessionResponse>> sessionResultSource = new MutableLiveData<>();

    private MutableLiveData<Resource<List<CountryItem>>> countriesSource = new MutableLiveData<>();

    /**
     * Filled by fetchDocumentTypes. A success flips "DocumentTypes" and also copies the list into
     * stepListLive.
     */
    private MutableLiveData<Resource<List<FlowStepManager>>> documentTypesSource = new MutableLiveData<>();

    /**
     * Moves from loading to success in startProcessing, unless optional results checking diverts
     * the outcome to optionalResultsState.
     */
    private MutableLiveData<Resource<ProcessingResult>> processingResultSource = new MutableLiveData<>();

    /**
     * Observed through getErrorLive. The controller's error-code LiveData is attached here as a
     * source.
     */
    MediatorLiveData<GallazaError> errorMediator = new MediatorLiveData<>();

    MutableLiveData<Resource<ExitCode>> exitCodeResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> optionalResultsState = new MutableLiveData<>();

    public AuthenticationResultResponseInternal authResultInternal = null;

    public MutableLiveData<Resource<AuthenticationResultResponseInternal>> authResultSource = new MutableLiveData<>();

    public MutableLiveData<AuthenticationResultResponseInternal> authResultLive = new MutableLiveData<>();

    public MutableLiveData<Boolean> cancelledState = new MutableLiveData<>();

    public MutableLiveData<Boolean> initializedState = new MutableLiveData<>();

    public MutableLiveData<Boolean> completedState = new MutableLiveData<>();

    /**
     * Stays "lt" until selectCountry receives a non-null item.
     */
    public CountryItem selectedCountry = new CountryItem("lt");

    public boolean sessionClosed = false;

    private SingleLiveEvent<Boolean> livenessCheckLive = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> livenessCheckState = new SingleLiveEvent<>();

    private MutableLiveData<Boolean> sessionAllowed = new MutableLiveData<>();

    private MutableLiveData<Boolean> documentReadyState = new MutableLiveData<>();

    private MutableLiveData<Boolean> optionalResultsLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> resultSignal = new MutableLiveData<>();

    MutableLiveData<Resource<String>> tokenErrorResult = new MutableLiveData<>();

    private MutableLiveData<Boolean> finishedState = new MutableLiveData<>();

    private MutableLiveData<Resource<List<CountryItem>>> countriesResult = new MutableLiveData<>();

    private MutableLiveData<Resource<ResponseBody>> tokenResult = new MutableLiveData<>();

    private MutableLiveData<Boolean> processingState = new MutableLiveData<>();

    private MutableLiveData<Boolean> livenessState = new MutableLiveData<>();

    private MutableLiveData<CountryItem> selectedCountryLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> firstCountryState = new MutableLiveData<>();

    private MutableLiveData<Boolean> authTokenState = new MutableLiveData<>();

    private MutableLiveData<Boolean> documentTypesState = new MutableLiveData<>();

    private MutableLiveData<Boolean> sessionState = new MutableLiveData<>();

    private MutableLiveData<Boolean> uploadState = new MutableLiveData<>();

    private MutableLiveData<Boolean> retakeState = new MutableLiveData<>();

    private MutableLiveData<Boolean> cachedLoadingState = new MutableLiveData<>();

    private MutableLiveData<List<UploadDocumentPhotoType>> pendingPhotoTypes = new MutableLiveData<>();

    public MutableLiveData<Resource<Boolean>> sessionStartedResult = new MutableLiveData<>();

    /**
     * Holds the country-token, session-start and photo-upload subscriptions. It is disposed only
     * in onCleared.
     */
    private CompositeDisposable requestDisposables = new CompositeDisposable();

    MutableLiveData<UploadDocumentPhotoType> currentDocumentPhotoType = new MutableLiveData<>();

    private MutableLiveData<LivenessResult> livenessResultLive = new MutableLiveData<>();

    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    /**
     * Set to true at the start of onCleared, so observers learn that the view model is being torn
     * down.
     */
    public SingleLiveEvent<Boolean> sessionSource = new SingleLiveEvent<>();

    /**
     * Reset to false at the start of startProcessing.
     */
    public boolean processingActive;
    public boolean loaded = false;
    public boolean initialized = false;
    public Boolean pendingFlag = false;
    public Boolean verifiedFlag = false;
    public Boolean rejectedFlag = false;
    public Boolean validFlag = false;
    public boolean keepAliveFlag = false;

    public MutableLiveData<GallazaError> errorResult = new MutableLiveData<>();

    /**
     * setValue must run on the main thread; use a post method from background threads.
     */
    public void setLoading(Boolean loading){
        loadingState.setValue(loading);
    }

    /**
     * restartState is declared further down, but field initializers run before the constructor
     * body, so it is non-null by the time any method is called.
     */
    public void setRestart(Boolean state){
        restartState.setValue(state);
    }

    public MutableLiveData<Boolean> getRestartState(){
        return restartState;
    }

    MutableLiveData<Boolean> restartState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

    MutableLiveData<Boolean> readyState = new MutableLiveData<>();

    MutableLiveData<Boolean> frontStepState = new MutableLiveData<>();
    MutableLiveData<Boolean> backStepState = new MutableLiveData<>();
    public SingleLiveEvent<String> stepSelector = new SingleLiveEvent<>();
    MutableLiveData<String> errorTitle = new MutableLiveData<>();
    MutableLiveData<String> errorMessage = new MutableLiveData<>();

    MutableLiveData<Integer> stepCountValue = new MutableLiveData<>();
    MutableLiveData<Drawable> stepPreview = new MutableLiveData<>();
    MutableLiveData<ViewModelHelper> sessionData = new MutableLiveData<>();
    MutableLiveData<Boolean> retakeRequired = new MutableLiveData<>();


    MutableLiveData<Boolean> faceStepState = new MutableLiveData<>();
    MutableLiveData<Boolean> faceRetakeState = new MutableLiveData<>();
    MutableLiveData<AuthenticationResultClass> authenticationResult = new MutableLiveData<>();


    public MutableLiveData<Boolean> livenessEnabled = new MutableLiveData<>();


    MutableLiveData<Boolean> selfieStepState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getResultBroadcast() {
        return resultBroadcast;
    }

    /**
     * postValue may be called from any thread. If several values are posted before the main thread
     * dispatches, observers receive only the last one.
     */
    public void postResultBroadcast(Boolean value){
        resultBroadcast.postValue(value);
    }


    MutableLiveData<Resource<String>> uploadErrorTitle = new MutableLiveData<>();

    MutableLiveData<Resource<String>> uploadErrorMessage = new MutableLiveData<>();

    SingleLiveEvent<Resource<String>> resultMessageEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Resource<ResponseBody>> getUploadPhotoResult() {
        return uploadPhotoResult;
    }

    public LiveData<Resource<ProcessingResult>> getProcessingResult(){
        return processingResultSource;
    }

    public SingleLiveEvent<Resource<ResponseBody>> uploadPhotoResult = new SingleLiveEvent<>();

    public MediatorLiveData<Resource<HashMap<String, Boolean>>> combinedState = new MediatorLiveData<>();

    MutableLiveData<Boolean> resultBroadcast = new MutableLiveData<>();

    /**
     * Exposes the error stream read-only. Network callbacks, the session fetch and getErrorLive
     * all write into it.
     */
    public LiveData<GallazaError> getErrorResult() {
        return errorResult;
    }

    public void setErrorResult(GallazaError result) {
        this.errorResult.setValue(result);
    }


    /**
     * Tells the backend to begin processing the captured documents for the current token. The
     * result is reported through processingResultSource, optionalResultsState or errorResult.
     */
    public void startProcessing(){
        processingActive = false;
        // Loading is emitted before the request is enqueued, so observers can show progress while
        // the call is in flight.
        processingResultSource.setValue(Resource.<ProcessingResult>loading(null));
        StartProcessingRequest request = new StartProcessingRequest();
        request.setToken(GallazaController.getInstance().getSettings().getToken());
        // enqueue runs the call asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread, which the setValue calls below depend on.
        GallazaApiService.create().startProcessing(request).enqueue(new Callback<ResponseBody>(){

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull  Response<ResponseBody> response) {
                if(response.isSuccessful()){

                    // The global flow controller is notified before this model's own LiveData is
                    // updated.
                    GallazaUserFlowController.INSTANCE.onProcessingStarted(true);

                        // The optionalResultsChecking setting decides the outcome. When it is
                        // true, only optionalResultsState fires and processingResultSource stays
                        // at loading; otherwise processingResultSource gets a success.
                        if(GallazaController.getInstance().getSettings().optionalResultsChecking){
                            optionalResultsState.setValue(true);
                        }else {
                            processingResultSource.setValue(Resource.success(new ProcessingResult(true)));
                        }
                    } else {
                        // Error path. The raw body is first parsed into a JsonElement, then mapped
                        // to GallazaErrorResponse. Each failure level falls back to the
                        // malformed-JSON resource strings.
                        JsonParser parser = new JsonParser();
                        try {
                            ResponseBody errorResponse = response.errorBody();
                            // With no error body the method returns without posting anything, and
                            // processingResultSource remains at loading.
                            if(errorResponse == null) return;
                            // ResponseBody.string() reads and closes the body and can throw
                            // IOException; the outer catch handles that.
                            JsonElement json =  parser.parse(errorResponse.string());

                            try {
                                // A lenient Gson accepts loosely formed JSON from the server
                                // before mapping it to the error model.
                                GallazaErrorResponse serverErrorResponse = new GsonBuilder().setLenient().create().fromJson(json, GallazaErrorResponse.class);
                                errorResult.postValue(new GallazaError(serverErrorResponse, true));
                            }catch (Exception ex){
                                try{
                                    // Used when Gson cannot map the parsed JSON to the error
                                    // model.
                                    errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), true));
                                    ex.printStackTrace();
                                }catch (Exception e){
                                    errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), true));
                                    e.printStackTrace();
                                }
                            }

                        }

                        catch(Exception parseException) {
                            errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), true));
                            parseException.printStackTrace();
                        }
                    }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as no connection or a timeout use the server-error
                // strings rather than the malformed-JSON ones.
                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));
            }
        });
    }

    public LiveData<Resource<String>> getTokenErrorResult() {
        return tokenErrorResult;
    }

    public LiveData<Boolean> getResultSignal(){
        return resultSignal;
    }

    /**
     * Uses postValue so it may be called from worker threads.
     */
    public void postResultSignal(boolean state){

        resultSignal.postValue(state);
    }

    public void setAuthResult(AuthenticationResultResponseInternal result){
        authResultLive.setValue(result);
    }

    /**
     * Registers the current token with the backend as a "MOBILE_SDK" client. A successful response
     * body is ignored; only failures produce output, through errorResult.
     */
    public void sendMobileSdkRequest(){
        MobileSdkRequest request = new MobileSdkRequest(GallazaController.getInstance().getSettings().getToken(), "MOBILE_SDK");

        GallazaApiService.create().registerMobileSdk(request).enqueue(new Callback<MobileSdkRequest>(){

            @Override
            public void onResponse(@NonNull Call<MobileSdkRequest> call, @NonNull Response<MobileSdkRequest> response) {
                if(!response.isSuccessful()){
                    JsonParser parser = new JsonParser();
                    try {

                        ResponseBody errorResponse = response.errorBody();
                        // A null error body ends the callback silently, with no error posted.
                        if(errorResponse == null) return;

                        try {
                            // Parsing sits inside the inner try, so malformed JSON falls to the
                            // malformed-JSON message. If building that message throws, the
                            // server-error strings are used instead.
                            JsonElement json =  parser.parse(errorResponse.string());
                            GallazaErrorResponse serverErrorResponse = new GsonBuilder().setLenient().create().fromJson(json, GallazaErrorResponse.class);
                            errorResult.postValue(new GallazaError(serverErrorResponse, true));
                        }catch (Exception ex){


                            try{
                                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), true));
                                ex.printStackTrace();
                            }catch (Exception e){

                                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));
                            }

                        }

                    }

                    // None of the errors match server response. Return server error.
                    catch(Exception parseException) {

                        // Reached when reading the error body itself fails.
                        errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));

                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MobileSdkRequest> call, @NonNull Throwable t) {
                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));

            }
        });
    }

    /**
     * Converts the server's per-side retake flags into a list of steps. A step is added only when
     * its flag is explicitly false; true or null skips it. Example: FRONT=false, BACK=true,
     * FACE=null gives [front]. The order is always front, back, face. stepManager must already be
     * set, through setStepManager or startUserFlow.
     */
    public void setRetakeSteps(RetakeSteps steps){
        List<Step> retakeSteps = new ArrayList<>();
        if(steps.getFRONT() != null && !steps.getFRONT()) {
            retakeSteps.add(Step.front);
        }
        if(steps.getBACK() != null && !steps.getBACK()) {
            retakeSteps.add(Step.back);
        }
        if(steps.getFACE() != null && !steps.getFACE()) {
            retakeSteps.add(Step.face);
        }
        stepManager.setRetakeSteps(retakeSteps);
    }

    // Tracks which startup requests have finished; each source flips its key to true on success.
    private void initCombinedState(){
        // A new map is created on every call, so any reference to the earlier map stops receiving
        // updates.
        sourceStateMap = new HashMap<>();


        // Without settings, the method returns before any source is added, so combinedState never
        // emits.
        if(GallazaController.getInstance().getSettings() == null){
            return;
        }
        
        // "FirstCountry" is seeded only when the agreement fragment is enabled. The token observer
        // below still puts it on success, so the key can appear even when this branch was skipped.
        if(GallazaController.getInstance().getSettings().getSetupAgreementFragment()) {
            sourceStateMap.put("FirstCountry", false);
        }
        sourceStateMap.put("AuthToken", false);
        sourceStateMap.put("DocumentTypes", false);

        // Emits loading with every seeded key set to false, so observers can render the pending
        // state at once.
        combinedState.setValue(Resource.loading(sourceStateMap));

        // A successful fetchToken result marks "FirstCountry" done.
        combinedState.addSource(tokenErrorResult, token -> {
            if(token != null && token.status == Status.SUCCESS) {
                sourceStateMap.put("FirstCountry", true);
                combinedState.setValue(Resource.success(sourceStateMap));

            }

        });

        // "StartSession" is tracked only when the agreement fragment is off. The key is not
        // seeded, so it is absent from the map until startSession posts its success.
        if(!GallazaController.getInstance().getSettings().getSetupAgreementFragment()) {
            combinedState.addSource(sessionStartedResult, state -> {
                if (state != null && state.status == Status.SUCCESS) {
                    sourceStateMap.put("StartSession", true);
                    combinedState.setValue(Resource.success(sourceStateMap));

                }

            });
        }

        // Besides flipping the key, this forwards the document-type list to stepListLive. That
        // copy happens only while combinedState itself has an active observer, because
        // MediatorLiveData observes its sources only when it is active.
        combinedState.addSource(documentTypesSource, types -> {
            if(types != null && types.status == Status.SUCCESS) {
                sourceStateMap.put("DocumentTypes", true);
                stepListLive.setValue(types.data);
                combinedState.setValue(Resource.success(sourceStateMap));
            }

        });

        // Every single flip emits success with the whole map. Observers must check that all keys
        // are true before treating startup as complete.
        combinedState.addSource(sessionResultSource, new Observer<Resource<SessionResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<SessionResponse> state) {
                if(state != null && state.status == Status.SUCCESS) {
                    sourceStateMap.put("AuthToken", true);
                    combinedState.setValue(Resource.success(sourceStateMap));
                }
            }
        });
    }






    public LiveData<Boolean> getOptionalResultsLive(){
        return optionalResultsLive;
    }

    /**
     * tokenResult is reset to success(null) before the controller's request. The controller
     * handles the actual token response, and the subscription goes into requestDisposables.
     */
    private void requestTokenForCountry(CountryItem item){
        SessionRequest countryRequest = new SessionRequest();
        countryRequest.setToken(GallazaController.getInstance().getSettings().getToken());

        countryRequest.setCountry(item.getCode());

        tokenResult.setValue(Resource.success(null));

        userFlowController.requestCountryToken(countryRequest, requestDisposables);

    }

    /**
     * Fetches a token and reports it through tokenErrorResult, which combinedState watches for
     * "FirstCountry". On failure, tokenErrorResult gets an error (flag false) and errorResult gets
     * a server error (flag true).
     */
    private void fetchToken(){
        tokenErrorResult.setValue(Resource.loading(null));

        Call<TokenResponse> call = GallazaApiService.create().getToken();
        call.enqueue(new Callback<TokenResponse>(){

            @Override
            public void onResponse(@NonNull Call<TokenResponse> call, @NonNull Response<TokenResponse> response) {
                if(response.isSuccessful()){
                    TokenResponse token = response.body();
                    // A successful response with a null body leaves tokenErrorResult at loading.
                    if(token != null) tokenErrorResult.setValue(Resource.success(token.getToken()));
                } else {
                    tokenErrorResult.postValue(Resource.error(new GallazaError(new GallazaErrorResponse(getApplication().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false)));

                    errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));

                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                tokenErrorResult.postValue(Resource.error(new GallazaError(new GallazaErrorResponse(getApplication().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false)));

                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));
            }
        });
    }

    public LiveData<Resource<Boolean>> getSessionStartedResult() {
        return sessionStartedResult;
    }

    /**
     * Replaces all three lists with new instances instead of clearing them, so references taken
     * earlier keep the old contents. Example: steps [front, back] give two LiveData entries and
     * statuses ("front", false) and ("back", false).
     */
    public void initStepLists(FlowStepManager manager){
        photoBase64List = new ArrayList<>();
        photoLiveDataList = new ArrayList<>();
        stepStatusList = new ArrayList<>();

        List<Step> stepValues = manager.getSteps();


        for(Step value : stepValues ){
            MutableLiveData<Resource<ResponseBody>> liveData = new MutableLiveData<>();
            StepStatus status = new StepStatus(value.name(), false);
            photoLiveDataList.add(liveData);
            stepStatusList.add(status);
        }
    }

    @Override
    protected void onCleared(){
        // Observers of sessionSource are told first, while subscriptions are still live.
        sessionSource.setValue(true);

        // dispose() makes both composites unusable: anything added to them later is disposed
        // immediately. clear() would leave them reusable.
        requestDisposables.dispose();
        sessionDisposables.dispose();
        this.userFlowController.completionSubject.onComplete();
        super.onCleared();
        // Runs after super.onCleared(), resetting the controller's result stream so a later view
        // model does not see the old result.
        userFlowController.resultLive.setValue(null);


    }

    /**
     * Construction order: the combinedState wiring, then the flow controller, then an optional
     * locale override, then empty defaults and the ready signals.
     */
    public CameraViewModel(@NonNull Application application) {
        super(application);
        initialized = true;

        initCombinedState();
        userFlowController = UserFlowFactory.create(GallazaController.getInstance());

        userFlowController.initialize();

        // When a custom locale is set, it becomes the process default and is written into the
        // application resources. Later getString calls for error messages then use that language.
        if(GallazaController.getInstance() != null && GallazaController.getInstance().getSettings() != null && GallazaController.getInstance().getSettings().getCustomLocale() != null){
            Configuration configuration = getApplication().getApplicationContext().getResources().getConfiguration();
            Locale locale = new Locale(GallazaController.getInstance().getSettings().getCustomLocale());
            Locale.setDefault(locale);
            configuration.locale = locale;

            getApplication().getApplicationContext().getResources().updateConfiguration(configuration,
                    getApplication().getApplicationContext().getResources().getDisplayMetrics());
        }
        // postValue here means the empty list is delivered after construction, on the main thread.
        documentTypes.postValue(new ArrayList<>());

        photoUploadedMap = new HashMap<>();

        appContext = application.getApplicationContext();
        // initializedState is posted for delivery later, while readyState is set synchronously, so
        // readyState holds true before initializedState is dispatched.
        initializedState.postValue(true);
        readyState.setValue(true);

    }




    public void setSelectedCountryItem(CountryItem item){
        selectedCountryLive.setValue(item);
    }

    public LiveData<Resource<List<CountryItem>>> getCountries() {
        return countriesSource;
    }

    public LiveData<CountryItem> getSelectedCountryLive(){
        return selectedCountryLive;
    }

    /**
     * Builds one CountryItem per CountryEnum constant in declaration order, because EnumSet
     * iterates by ordinal, and passes that position as the index. Both values are posted. If both
     * are posted before the main thread dispatches, observers may see only the success.
     */
    public void loadCountries(){
        countriesSource.postValue(Resource.<List<CountryItem>>loading(null));
        List<CountryEnum> enumTypes = new ArrayList<>(EnumSet.allOf(CountryEnum.class));
        List<CountryItem> countries = new ArrayList<>();
        for (int i = 0; i < enumTypes.size(); i++){
            countries.add(new CountryItem(enumTypes.get(i), i, appContext));
        }
        countriesSource.postValue(Resource.success(countries));
    }

    public void setCountriesResult(Resource<List<CountryItem>> result){
        countriesResult.postValue(result);
    }


    /**
     * A null item is ignored, leaving both the selected country and the token unchanged.
     */
    public void selectCountry(CountryItem item){
        if(item != null) {
            selectedCountry = item;
            requestTokenForCountry(item);
        }
    }

    /**
     * Success is posted before the controller is asked to start the session. When that source is
     * tracked, combinedState marks "StartSession" done before the request finishes.
     */
    public void startSession(){

        sessionStartedResult.postValue(Resource.success(true));
        userFlowController.startSession(GallazaController.getInstance().getSettings().getToken(), requestDisposables);
    }


    
    /**
     * Same as requestTokenForCountry, but takes a raw country code. applySessionData uses it to
     * restore a saved selection.
     */
    public void requestTokenForCountryCode(String countryCode){
        SessionRequest tokenRequest = new SessionRequest();
        tokenRequest.setToken(GallazaController.getInstance().getSettings().getToken());
        tokenRequest.setCountry(countryCode);
        tokenResult.setValue(Resource.success(null));
        userFlowController.requestCountryToken(tokenRequest, requestDisposables);
    }


    public GallazaUserFlowController2 getUserFlowController() {
        return userFlowController;
    }

    /**
     * The order matters. Old step subscriptions are cleared, the manager is reset and stored, and
     * the controller prepares and starts the upload with the document type's enum name. Then the
     * steps are selected and the completion observer is attached. stepManager must be set before
     * the UploadRequest is built, or getDocumentType would fail.
     */
    public void startUserFlow(FlowStepManager flowStepManager){
        clearStepDisposables();
        setStepManager(flowStepManager);
        userFlowController.prepareUpload();
        uploadPhotoResult.postValue(Resource.success(null));
        UploadRequest request = new UploadRequest(GallazaController.getInstance().getSettings().getToken(), stepManager.getDocumentType().name());
        userFlowController.startUpload(request, sessionDisposables, sessionClosed);

        selectSteps(stepManager.getSteps());

        observeCompletion();


    }

    public void signalFlowStart(){
        userFlowController.flowStartSubject.onNext(true);
    }

    public void selectSteps(List<Step> steps){

        userFlowController.selectSteps(sessionDisposables, steps, stepDisposables);

    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable for the next
     * selectSteps call.
     */
    public void clearStepDisposables(){
        stepDisposables.clear();
    }

    public LiveData<Resource<SessionResponse>> getSessionResult() {
        return sessionResultSource;
    }

    /**
     * Fetches the session for the current token. On success it stores the session in the
     * controller first and then posts it. Every failure path posts an error into both errorResult
     * and sessionResultSource, so observers of the session never stay at loading after a response.
     */
    public void fetchSession(){
        StartProcessingRequest request = new StartProcessingRequest();
        request.setToken(GallazaController.getInstance().getSettings().getToken());
        GallazaApiService.create().getSession(request).enqueue(new Callback<SessionResponse>(){
            @Override
            public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                    if(response.isSuccessful()){
                        userFlowController.setSession(response.body());
                        sessionResultSource.postValue(Resource.success(response.body()));
                    } else {
                        JsonParser parser = new JsonParser();
                        try {
                            ResponseBody errorResponse = response.errorBody();
                            if (errorResponse == null) {
                                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false));
                                sessionResultSource.postValue(Resource.<SessionResponse>error((String) null));

                                return;
                            }
                            JsonElement json = parser.parse(errorResponse.string());

                                    try {
                                        GallazaErrorResponse serverErrorResponse = new GsonBuilder().setLenient().create().fromJson(json, GallazaErrorResponse.class);

                                        // For a parsed server error, the flag true and the value
                                        // 1500 go to errorResult, while the copy in
                                        // sessionResultSource uses flag false.
                                        errorResult.postValue(new GallazaError(serverErrorResponse, true, 1500));
                                        sessionResultSource.postValue(Resource.error(new GallazaError(serverErrorResponse,false)));
                                    } catch (Exception ex) {
                                        try {
                                            errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), true));
                                            sessionResultSource.postValue(Resource.<SessionResponse>error(ex));

                                        } catch (Exception ex2) {

                                            errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false));
                                            sessionResultSource.postValue(Resource.<SessionResponse>error((String) null));

                                        }


                                }

                        } catch (Exception ex) {
                                // Reached when reading or parsing the error body fails.
                                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false));
                                sessionResultSource.postValue(Resource.<SessionResponse>error((String) null));

                        }
                    }
            }

            @Override
            public void onFailure(@NonNull Call<SessionResponse> call, @NonNull Throwable t) {
                errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));
                sessionResultSource.postValue(Resource.<SessionResponse>error((String) null));

            }
        });
    }


    public LiveData<String> getErrorTitle() {
        return errorTitle;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void setBackStepState(boolean state){
        backStepState.setValue(state);
    }

    public void setRetakeState(boolean state){retakeState.setValue(state);}

    public void setFrontStepState(boolean state){
        frontStepState.setValue(state);
    }

    public LiveData<Boolean> getBackStepState() {
        return backStepState;
    }

    public void setSessionAllowed(boolean state){ sessionAllowed.setValue(state);}

    public void setOptionalResults(boolean optionalResults){
        optionalResultsLive.setValue(optionalResults);
    }

    public LiveData<Boolean> getSessionAllowed(){
        return sessionAllowed;
    }

    /**
     * Returns the field as is. The default of false applies only when the field is null at the
     * time of the call.
     */
    public LiveData<Boolean> getCachedLoadingState() {
        if(cachedLoadingState == null){
            cachedLoadingState = new MutableLiveData<>();
            cachedLoadingState.setValue(false);
        }
        return cachedLoadingState;
    }

    public void postCachedLoading(Boolean loading){
        this.cachedLoadingState.postValue(loading);
    }

    public LiveData<Boolean> getSelfieStepState() {
        return selfieStepState;
    }

    public void setSelfieStepState(Boolean state) {
        selfieStepState.setValue(state);
    }

    public LiveData<Boolean> getLivenessEnabled() {
        return livenessEnabled;
    }

    public void setLivenessEnabled(Boolean livenessEnabled) {
        this.livenessEnabled.setValue(livenessEnabled);
    }


    public LiveData<Boolean> getFaceStepState() {
        return faceStepState;
    }

    public void setFaceStepState(Boolean faceStepState) {
        this.faceStepState.setValue(faceStepState);
    }

    public LiveData<Boolean> getFaceRetakeState() {
        return faceRetakeState;
    }

    public void setFaceRetakeState(Boolean faceRetakeState) {
        this.faceRetakeState.setValue(faceRetakeState);
    }


    public void setLivenessState(Boolean state){
        livenessState.setValue(state);
    }

    public LiveData<Boolean> getLivenessState(){
        return livenessState;
    }

    public void setProcessingState(Boolean state){
        processingState.setValue(state);
    }

    public LiveData<Boolean> getFirstCountryState(){
        return firstCountryState;
    }

    public void setFirstCountryState(Boolean state){
        firstCountryState.setValue(state);
    }



    /**
     * A true request takes effect only when the current value is exactly false; null or true
     * leaves it unchanged. Example: starting at null, setRetakeRequired(true) does nothing, but
     * after setRetakeRequired(false), a later true sets it. The argument is unboxed, so it must
     * not be null.
     */
    public void setRetakeRequired(Boolean required){
        if(required){
            if(retakeRequired.getValue() == null || retakeRequired.getValue()){
                return;
            } else {
                this.retakeRequired.setValue(true);
            }
        } else {
            this.retakeRequired.setValue(false);
        }
    }

    public MutableLiveData<UploadDocumentPhotoType> getCurrentDocumentPhotoType() {
        return currentDocumentPhotoType;
    }

    public void setCurrentDocumentPhotoType(UploadDocumentPhotoType type) {
        this.currentDocumentPhotoType.setValue(type);
    }

    public void setAuthTokenState(Boolean state){
        authTokenState.setValue(state);
    }

    public MutableLiveData<Boolean> getDocumentTypesState() {
        return documentTypesState;
    }

    public void setDocumentTypesState(Boolean state){
        documentTypesState.setValue(state);
    }

    public MutableLiveData<Boolean> getSessionState() {
        return sessionState;
    }

    public void setSessionState(Boolean session){
        sessionState.setValue(session);
    }


    /**
     * Restores saved screen state from a helper. When a country code is present, the token request
     * is sent first, then each flag is pushed into its own LiveData. The helper must be non-null.
     */
    public void applySessionData(ViewModelHelper helper){
        sessionData.setValue(helper);
        if(helper.getCountryCode() != null) {
            requestTokenForCountryCode(helper.getCountryCode());
        }
        setSessionState(helper.getSessionState());
        setAuthTokenState(helper.getAuthTokenState());
        setFirstCountryState(helper.getFirstCountryState());
        setProcessingState(helper.getProcessingState());
        setLivenessState(helper.getLivenessState());
        setUploadState(helper.getUploadState());
        setFaceRetakeState(helper.getFaceRetakeState());
        setDocumentTypesState(helper.getDocumentTypesState());
        setSelfieStepState(helper.getSelfieStepState());
        setBackStepState(helper.getBackStepState());

    }

    /**
     * Progress is reset before storing, so a reused manager starts again from its first step.
     */
    public void setStepManager(FlowStepManager manager){
        manager.resetProgress();
        this.stepManager = manager;
    }

    public UploadDocumentPhotoType getStepPhotoType(){
        return stepManager.getPhotoType();
    }

    /**
     * When the controller signals completion, authResultSource goes to loading, both disposable
     * sets are cleared and processing starts. Clearing sessionDisposables also disposes this
     * subscription, so later emissions are not handled unless observeCompletion is called again.
     * Errors from the observable are ignored.
     */
    public void observeCompletion(){
        sessionDisposables.add(
                userFlowController.getCompletionObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            authResultSource.setValue(Resource.loading(null));
                            sessionDisposables.clear();
                            stepDisposables.clear();
                            startProcessing();
                        }, throwable -> {
                        })
        );
    }

    public void moveToNextStep(){
        stepManager.moveToNextStep();
    }

    public Step getCurrentStep(){
        return stepManager.getCurrentStep();
    }

    public boolean isCurrentStepComplete(){
        return stepManager.isCurrentStepComplete();
    }

    public boolean isCurrentStepValid(){
        return stepManager.isCurrentStepValid();
    }

    public LiveData<Boolean> getUploadState() {
        return uploadState;
    }

    public void setUploadState(Boolean value) {
        uploadState.setValue(value);
    }

    /**
     * Only the upper bound is checked. Example: with one stored photo, index 1 returns "" while
     * index 0 returns the photo. The index must not be negative.
     */
    public String getPhotoBase64(int index) {
        if(photoBase64List.size()>index) {
            return photoBase64List.get(index);
        } else {
            return "";
        }
    }

    /**
     * Sends the photo stored at the given index, labelled with that step's enum name in upper
     * case; for example, Step.front becomes "FRONT". The index must be valid for
     * stepManager.getSteps(), even if no photo has been added at that index, in which case "" is
     * sent.
     */
    public void uploadDocumentPhoto(UploadDocumentPhotoType photoType, int index){

        String token = GallazaController.getInstance().getSettings().getToken();
        String photo = getPhotoBase64(index);
        List<Step> currentValues = stepManager.getSteps();
        String photoSide = String.valueOf(currentValues.get(index)).toUpperCase();
        DocumentPhotoRequest request = new DocumentPhotoRequest(token, photo, photoSide);

        userFlowController.uploadPhoto(requestDisposables, request);

    }

    /**
     * JPEG compression at quality 90, then Base64 with the DEFAULT flag, which wraps the output
     * with line breaks.
     */
    public String encodeBitmap(Bitmap photo){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byteArray = stream.toByteArray();
            return(Base64.encodeToString(byteArray,Base64.DEFAULT));
    }

    /**
     * Appends in call order; the list position must line up with the step index used for
     * uploading.
     */
    public void addPhoto(@NonNull Bitmap photo, @NonNull UploadDocumentPhotoType photoType){
            photoBase64List.add(encodeBitmap(photo));
    }

    /**
     * The source is removed before it is re-added, because MediatorLiveData.addSource throws when
     * the same source is added again with a different observer. Null error codes are skipped. Each
     * code becomes the identifier of a GallazaError, with a message from ErrorMessageHelper.
     * Observing the returned mediator keeps the controller's source active, and the mapped error
     * is delivered through errorResult.
     */
    public LiveData<GallazaError> getErrorLive(){

        errorMediator.removeSource(userFlowController.getErrorCodeLive());
        errorMediator.addSource(userFlowController.getErrorCodeLive(), error -> {

            if(error == null){
                return;
            }

            errorResult.postValue(new GallazaError(new GallazaErrorResponse(error, ErrorMessageHelper.getErrorMessage(getApplication().getApplicationContext(), error)), true, 1000));

        });

        return errorMediator;

    }



    public void setCurrentDocumentPhotoType(UploadDocumentPhotoType type, boolean uploaded){
        setCurrentDocumentPhotoType(type);
    }

    public void setDocumentReady(Boolean value){
        documentReadyState.setValue(value);
    }

    /**
     * Filled from documentTypesSource inside the combinedState observer.
     */
    MutableLiveData<List<FlowStepManager>> stepListLive = new MutableLiveData<>();

    public LiveData<List<FlowStepManager>> getStepListLive(){
            return stepListLive;
    }



    public void retryToken(){
        fetchToken();
    }

    public void reloadDocumentTypes(){
        fetchDocumentTypes();
    }

    /**
     * Loads the available document types and wraps each one with its steps in a FlowStepManager. A
     * success with a null or empty body still yields an empty success list. On error,
     * documentTypesSource is left at loading and only errorResult reports the problem.
     */
    public void fetchDocumentTypes(){
            documentTypesSource.setValue(Resource.<List<FlowStepManager>>loading(null));
            Call<List<DocumentTypeResponse>> call = GallazaApiService.create().getDocumentTypes(GallazaController.getInstance().getSettings().getToken());
            call.enqueue(new Callback<List<DocumentTypeResponse>>(){

                @Override
                public void onResponse(Call<List<DocumentTypeResponse>> call, Response<List<DocumentTypeResponse>> response) {
                    if(response.isSuccessful()){
                        List<DocumentTypeResponse> types = response.body();
                        List<FlowStepManager> resultTypes = new ArrayList<>();

                        if(types != null && !types.isEmpty()){
                            for(DocumentTypeResponse type : types){
                                resultTypes.add(new FlowStepManager(type.getDocumentType(), type.getSteps()));
                            }
                        }
                            documentTypesSource.setValue(Resource.success(resultTypes));
                        } else {

                                JsonParser parser = new JsonParser();
                                try {
                                    ResponseBody errorResponse = response.errorBody();
                                    if (errorResponse == null) {
                                        errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false));
                                        return;
                                    }
                                    JsonElement json = parser.parse(errorResponse.string());

                                    try {
                                        GallazaErrorResponse serverErrorResponse = new GsonBuilder().setLenient().create().fromJson(json, GallazaErrorResponse.class);
                                        // A server error that parses is posted with flag true and
                                        // the value 1500, matching fetchSession.
                                        errorResult.postValue(new GallazaError(serverErrorResponse, true, 1500));
                                    } catch (Exception ex) {
                                        errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), true));
                                    }
                                } catch (Exception ex) {
                                    errorResult.postValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.MALFORMED_JSON_IDENTIFIER), getApplication().getResources().getString(R.string.MALFORMED_JSON_MESSAGE)), false));
                                }
                        }
                            }


                @Override
                public void onFailure(Call<List<DocumentTypeResponse>> call, Throwable t) {
                    // Unlike the other failure callbacks, this one uses setValue, so it relies on
                    // Retrofit running the callback on the main thread.
                    errorResult.setValue(new GallazaError(new GallazaErrorResponse(getApplication().getApplicationContext().getResources().getString(R.string.GALLAZA_SERVER_ERROR_IDENTIFIER), getApplication().getResources().getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)), true));
                }
            });
    }

    public void setReadyState(boolean ready){

        readyState.setValue(ready);

    }

    public void setLivenessResult(LivenessResult result) {
        livenessResultLive.setValue(result);
    }

    public LiveData<LivenessResult> getLivenessResultLive() {
        return livenessResultLive;
    }

    public LiveData<Boolean> getLivenessCheckLive() {
        return livenessCheckLive;
    }

    /**
     * The auth token is attached before the check is handed over. Its subscription goes into
     * sessionDisposables, so flow completion or onCleared stops it.
     */
    public void startLivenessCheck(LivenessCheck livenessCheck){
        livenessCheck.setAuthToken(GallazaController.getInstance().getSettings().getToken());
        userFlowController.startLivenessCheck(livenessCheck, sessionDisposables);
    }

    public void setLivenessCheck(boolean ready){
        livenessCheckLive.setValue(ready);
    }
}
