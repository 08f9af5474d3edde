/*
 * Posts a loading state on the short-video data, then passes the trim range and three optional
 * texts to realAnalyzePlot.
 */
package shortvideo

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel

//优先使用草稿中的本地视频路径，没有时使用传入的路径
suspend fun  AnalyzePlotCoroutine(viewModel:ShortVideoViewModel,path: String,trimIn:Long,trimOut:Long,textA:String?,textB:String?,textC:String?){
    viewModel.shortVideoLiveData.postLoading()
    val localVideoPath=viewModel.cartoonDraft?.localVideoPath ?: path
    viewModel.realAnalyzePlot(localVideoPath,trimIn, trimOut, textA, textB, textC)
}
