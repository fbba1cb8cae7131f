/*
 * Holds the display settings of one drawing pen: its type, selection state and icons, width range,
 * image path and bitmaps, color block value and theme links. The constructor is private, so
 * instances come only from Builder. Callers chain Builder setters, each of which returns the same
 * Builder, and build() passes the Builder to the constructor, whose init copies every field
 * across. The fields stay public vars, so a built model can still be changed, and later changes to
 * the Builder do not reach a model that is already built.
 */
package com.syvarex.doodle.core

import android.graphics.Bitmap
import com.syvarex.doodle.ThemeSubType

class PuppyPenModel private constructor(builder: Builder) {
    //笔的类型
    var penType: PuppyPenType? = null
    //选择状态
    var isSelect : Boolean? = null
    //选择样式图片
    var selectSrcId : Int? = 0
    //未选择样式图片
    var noSelectSrcId : Int? = 0
    //笔的宽度
    var penCurrentWidth : Float? = 0f
    /**
     * The minimum and maximum widths default to 0f, like the current width, and nothing here
     * checks that min ≤ current ≤ max.
     */
    var penMinWidth : Float? = 0f
    var penMaxWidth : Float? = 0f
    //特殊笔的图片路径
    var useImagePath : String? = null
    //笔ICON 对应正常大小的Bitmap
    var normalImageBitmap : Bitmap? = null
    //笔ICON 对应放大后的Bitmap
    var expendImageBitmap : Bitmap? = null
    //颜色块 颜色值
    var colorBlockColorValue : Long? = 0xFF000000L
    //使用中的主题对象
    var themeSubType : ThemeSubType? = null
    //主题对应笔类型的对象
    var themePenSubType : PuppyPenType? = null
    /**
     * Each Builder value is copied once, so the initial values declared above are always replaced.
     * Fields the caller never set keep the Builder defaults: null, 0, 0f or the black color value.
     */
    init {
        penType = builder.penType
        isSelect = builder.isSelect
        selectSrcId = builder.selectSrcId
        noSelectSrcId = builder.noSelectSrcId
        penCurrentWidth = builder.penCurrentWidth
        penMinWidth = builder.penMinWidth
        penMaxWidth = builder.penMaxWidth
        useImagePath = builder.useImagePath
        normalImageBitmap = builder.normalImageBitmap
        expendImageBitmap = builder.expendImageBitmap
        colorBlockColorValue = builder.colorBlockColorValue
        themeSubType = builder.themeSubType
        themePenSubType = builder.themePenSubType
    }
    /**
     * The setters accept only non-null values, so a field can go back to null only by assigning
     * the internal var directly from inside the module.
     */
    class Builder{
        //变量初始化
        //笔的类型
        internal var penType: PuppyPenType? = null
        //选择状态
        internal var isSelect : Boolean? = null
        //选择样式图片
        internal var selectSrcId : Int? = 0
        //未选择样式图片
        internal var noSelectSrcId : Int? = 0
        //笔的宽度
        internal var penCurrentWidth : Float? = 0f
        internal var penMinWidth : Float? = 0f
        internal var penMaxWidth : Float? = 0f
        //特殊笔的图片路径
        internal var useImagePath : String? = null
        //笔ICON 对应正常大小的Bitmap
        internal var normalImageBitmap : Bitmap? = null
         //笔ICON 对应放大后的Bitmap
        internal var expendImageBitmap : Bitmap? = null
        //颜色块 颜色值
        internal var colorBlockColorValue : Long? = 0xFF000000L
        //使用中的主题对象
        internal var themeSubType : ThemeSubType? = null
        //主题对应笔类型的对象
        internal var themePenSubType : PuppyPenType? = null

        fun penType(pentype:PuppyPenType) = apply {
            penType = pentype
        }
        fun isSelect(isselect:Boolean) = apply {
            isSelect = isselect
        }
        fun selectSrcId(selectsrcId:Int) = apply {
            selectSrcId = selectsrcId
        }
        fun noSelectSrcId(noselectSrcId:Int) = apply {
            noSelectSrcId = noselectSrcId
        }
        fun penCurrentWidth(pencurrentWidth:Float) = apply {
            penCurrentWidth = pencurrentWidth
        }
        fun penMinWidth(penminWidth:Float) = apply {
            penMinWidth = penminWidth
        }
        fun penMaxWidth(penmaxWidth:Float) = apply {
            penMaxWidth = penmaxWidth
        }
        fun useImagePath(usePath:String) = apply {
            useImagePath = usePath
        }
        fun normalImageBitmap(uBitmap:Bitmap) = apply {
            normalImageBitmap = uBitmap
        }
        fun expendImageBitmap(eBitmap:Bitmap) = apply {
            expendImageBitmap = eBitmap
        }
        /**
         * The value is kept as a Long, and the default 0xFF000000L has full alpha and zero RGB,
         * which reads as opaque black in ARGB form.
         */
        fun colorBlockColorValue(cbcValue:Long) = apply {
            colorBlockColorValue = cbcValue
        }
        fun themeSubType(tsubType:ThemeSubType) = apply {
            themeSubType = tsubType
        }
        fun themePenSubType(tsubType: PuppyPenType) = apply {
            themePenSubType = tsubType
        }

        /**
         * Each call creates a new model from the Builder's current values, so one Builder can
         * produce several models.
         */
        fun build() = PuppyPenModel(this)
    }



}
