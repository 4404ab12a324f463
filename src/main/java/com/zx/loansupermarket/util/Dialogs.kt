/*
 * Context and ImageView extension helpers that build dialogs, load images through Glide and open
 * this app's system settings page. The dialog helpers inflate app layouts into
 * transparent-background windows and then size those windows in dip units. The loading and confirm
 * helpers show their dialogs themselves, while the toast dialog is returned unshown for the caller
 * to show.
 */
package com.zx.loansupermarket.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torterex.hjtx.R
import com.wang.avi.AVLoadingIndicatorView
import org.jetbrains.anko.dip

//创建普通的吐司弹窗
fun Context.createToastDialog():Dialog {
    val inflate = LayoutInflater.from(this).inflate(R.layout.toast_layout, null)
    val mCommonDialog = Dialog(this, R.style.LoadingDialog)
    mCommonDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
    mCommonDialog.setCancelable(false)
    mCommonDialog.setCanceledOnTouchOutside(true)
    mCommonDialog.setContentView(inflate, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    // Gravity and size are written back into the window attributes, giving an 85dip square; at
    // density 2 that is 170 by 170 pixels.
    val lp = mCommonDialog.window.attributes
    lp.gravity = Gravity.CENTER
    lp.width = dip(85)
    lp.height = dip(85)
    mCommonDialog.window.attributes = lp
    return mCommonDialog
}


//创建普通加载弹窗
fun Context.createLoadingDialog(msg:String):Dialog {

    val dialog = AlertDialog.Builder(this).create()
    // Neither back nor an outside touch closes this dialog, so the caller must dismiss the
    // returned instance.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.window.setDimAmount(0.1f)
    val inflate = LayoutInflater.from(this).inflate(R.layout.loading_dialog_layout, null,false)

    val loadingMSg = inflate.findViewById(R.id.loading_msg) as TextView
    val loadView = inflate.findViewById(R.id.loading_view) as AVLoadingIndicatorView

    loadingMSg.text= msg

    loadView.show()
    // show() runs before setContentView because an AlertDialog installs its own layout when first
    // shown, which would replace a view set earlier.
    dialog.show()
    dialog.setContentView(inflate, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    dialog.window.setGravity(Gravity.CENTER)
    val lp = dialog.window.attributes
    lp.gravity = Gravity.CENTER
    // The window is fixed at 165 by 115 dip and centered.
    lp.width = dip(165)
    lp.height = dip(115)
    dialog.window.attributes = lp



    return dialog
}

//确认弹窗
fun Context.showConfirmDialog(msg:String, title: String = "提示", posText:String = "确定", onClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog?.dismiss() }){
    // By default the positive button only dismisses the dialog, and the negative button always
    // dismisses with a fixed label.
    AlertDialog.Builder(this).setTitle(title)
            .setMessage(msg)
            .setPositiveButton(posText, onClickListener)
            .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .show()
}

fun ImageView.loadImage(resId: Int,placeholder: Int?){
    var options =RequestOptions()
    // A null placeholder leaves the request options at their defaults.
    placeholder?.let {
        options.placeholder(it)
    }
    Glide.with(this)
            .load(resId)
            .apply(options)
            .into(this)
}

fun ImageView.loadImage(url: String,placeholder: Int?){
    var options =RequestOptions()
    placeholder?.let {
        options.placeholder(it)
    }
    Glide.with(this)
            .load(url)
            .apply(options)
            .into(this)
}

fun Context.openAppSettings(){
    val intent = Intent()
    // NEW_TASK lets a non-Activity Context start the settings screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // API 9 and above open the app details screen by package URI, and API 8 and below target the
    // old InstalledAppDetails class with a package extra.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.setData(Uri.fromParts("package", getPackageName(), null))
    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
        intent.action = Intent.ACTION_VIEW
        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName())
    }
    // Starting an intent that has no handler would throw, so a toast asking the user to grant
    // permissions in settings is shown instead.
    if(intent.resolveActivity(packageManager) != null){
        startActivity(intent)
    }else{
        Toast.makeText(this,"请到权限设置页面打开相应权限", Toast.LENGTH_SHORT).show()
    }
}
