/*
 * Declares the Retrofit endpoints of the listening backend, each returning an RxJava Observable
 * that emits the converted response body. Callers fetch the level, accent and tag lists, page
 * through filtered audio lists, load subtitles and exercises for one file of an audio, and send
 * like or dislike votes.
 */
package velbeno.listening.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import velbeno.listening.modules.AudioFiles.model.ApiSubtitleItem;
import velbeno.listening.modules.AudioFiles.model.ApiVoteParams;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.listening.network.model.AccentsData;
import velbeno.listening.network.model.AudioData;
import velbeno.listening.network.model.LevelsData;
import velbeno.listening.network.model.TagsData;

public interface ListeningApi {

    @GET("/levels")
    Observable<LevelsData> getLevels();

    @GET("/accents")
    Observable<AccentsData> getAccents();

    /**
     * Retrofit leaves out any query parameter passed as null, so only the filters a caller sets
     * reach the server. List parameters repeat their key once per element, so accentIds [1, 2] is
     * sent as accentIds[]=1&accentIds[]=2. This path has no leading slash, so it is resolved
     * against the base URL's path, not the host root.
     */
    @GET("v2/audios")
    Observable<AudioData> getAudioFiles(@QueryMap Map<String, Integer> ids,
                                        @Query("page") Integer page,
                                        @Query("pageSize") Integer pageSize,
                                        @Query("title") String searchText,
                                        @Query("accentIds[]") List<Integer> accentIds,
                                        @Query("levelId") Integer levelId,
                                        @Query("levelIdGTE") Integer levelIdGTE,
                                        @Query("levelIdLTE") Integer levelIdLTE,
                                        @Query("levelIds[]") List<Integer> levelIds,
                                        @Query("tagIds[]") List<Integer> tagIds,
                                        @Query("durationGT") Integer durationGT,
                                        @Query("durationLT") Integer durationLT);

    @GET("/tags")
    Observable<TagsData> getTags(@Query("page") Integer page,
                                 @Query("pageSize") Integer pageSize);

    /**
     * The fileId path segment is filled from the part argument, so a part number is sent where the
     * server path expects a file id.
     */
    @GET("/v2/audios/{audioId}/files/{fileId}/subtitles")
    Observable<List<ApiSubtitleItem>> getSubtitles(@Path("audioId") int audioId, @Path("fileId") int part);

    @GET("/v2/audios/{audioId}/files/{fileId}/exercises")
    Observable<List<ExerciseInfo>> getExercises(@Path("audioId") int audioId, @Path("fileId") int part);

    /**
     * Sends the vote object as the PATCH body and emits the response body converted to a Boolean.
     */
    @PATCH("/audios/{id}/like")
    Observable<Boolean> postLike(@Path("id") int id, @Body ApiVoteParams vote);

    @PATCH("/audios/{id}/dislike")
    Observable<Boolean> postDislike(@Path("id") int id, @Body ApiVoteParams vote);
}
