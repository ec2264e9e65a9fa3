/*
 * Renders one Kwizzad offer card for a single placement. On each bind it reads the placement model
 * and fills in the image, teaser, headline and a points title. It then starts preparing the ad
 * and, on tap, opens the ad as a dialog. The presenter passes in hideFun, and this adapter calls
 * it when the reward total is zero or less. ViewHolder binds the card's views by id.
 */
package com.albedor.gkquiz.presentation.main.kwizzad

import android.app.Activity
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.albedor.gkquiz.R
import com.albedor.utills.loadImage
import com.kwizzad.IPlacementModel
import com.kwizzad.Kwizzad
import com.kwizzad.model.events.Reward
import com.marcinmoskala.minions.bindView
import com.marcinmoskala.minions.recycler.BaseViewHolder
import com.marcinmoskala.minions.recycler.ItemAdapter

class KwizzadItemAdapter(val placementId: String, val activity: Activity, val hideFun : () -> Unit) : ItemAdapter<KwizzadItemAdapter.ViewHolder>(R.layout.item_kwizzad) {

    override fun onCreateViewHolder(itemView: View, parent: ViewGroup): ViewHolder =
            ViewHolder(itemView)

    override fun ViewHolder.onBindViewHolder() {
        val placementModel: IPlacementModel = Kwizzad.getPlacementModel(placementId)
        ad.isEnabled = true
        val rewards = placementModel.rewards
        val summarizedRewards = Reward.summarize(rewards)
        // Uses only the first ad image, at 300x300. If there is no image, loadImage is skipped and
        // the view keeps its current content.
        val url = placementModel.adImageUrls?.getOrNull(0)?.getUrl(300,300)
        if(url != null) {
            ivKwizzImage.loadImage(url, R.drawable.kwizzad_logo)
        }

        tvTeaser.text = placementModel.teaser ?: ""
        tvAdTitle.text = placementModel.headline ?: ""

        // Example: summarized amounts of 10 and 5 give 15. If summarize yields nothing, the raw
        // reward amounts are summed instead.
        val sumRewards = if (summarizedRewards.iterator().hasNext())
            summarizedRewards.sumBy { it.amount }
        else
            rewards.sumBy { it.amount }
        // A total of zero or less asks the owner to drop the card, but binding still goes on to
        // set the title and click handler.
        if(sumRewards <= 0){
            hideFun()

        }

        // Fills the {points} placeholder in the resource text, for example with 15.
        title.text =  ad.context.getString(R.string.kwizzad_offer_title).replace("{points}", "$sumRewards")

        // Runs on every bind, so the ad is being prepared for this activity before the user can
        // tap.
        Kwizzad.prepare(placementId, activity)

        // The dialog uses the activity's platform fragmentManager under the tag "ad".
        itemView.setOnClickListener {
            Kwizzad
                    .createAdViewBuilder()
                    .setPlacementId(placementId)
                    .dialogFragment()
                    .show(activity.fragmentManager, "ad")
        }

    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivKwizzImage by bindView<ImageView>(R.id.iv_kwizz_image)
        val tvTeaser by bindView<TextView>(R.id.tv_teaser)
        val title by bindView<TextView>(R.id.title)
        val ad by bindView<CardView>(R.id.ad)
        val tvAdTitle by bindView<TextView>(R.id.tv_ad_title)

    }
}
