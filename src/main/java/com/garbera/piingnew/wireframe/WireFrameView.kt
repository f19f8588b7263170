/*
 * A custom view that overlays numbered circular markers on an image area, using mark coordinates
 * given as fractions of that area. Callers set marks, lType, the pixel size in bitMapwidth and
 * bitMapheight (which resize also records), and reDraw. Then draw walks the marks. For each one it
 * takes a fresh Paint from DrawCirclePaint, colours it by sType or spot.removed, draws a 36px
 * circle and centres the spot ID on it through drawText. Nothing is drawn over the default view
 * content unless reDraw is true and both sizes are positive. drawableToBitmap is a standalone
 * helper that renders any Drawable into a Bitmap.
 */
package com.garbera.piingnew.wireframe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.com.garbera.model.MarksModel
import com.garbera.piingnew.IpAddress

/**
 * The two-argument (Context, AttributeSet) constructor is the one Android calls when the view is
 * inflated from an XML layout.
 */
class WireFrameView(context: Context, attributes: AttributeSet) : View(context, attributes) {

    var bitmap: Bitmap? = null

    var deviceHeight: Int = 0

    var deviceWidth: Int = 0

    /**
     * Pixel height of the drawn image. draw multiplies each mark's y fraction by it, so y = 0.25
     * with a height of 400 puts the circle centre at 100px.
     */
    var bitMapheight: Int = 0

    /**
     * Pixel width used the same way for x; for example, x = 0.5 with a width of 800 gives 400px.
     * draw skips all markers while this or bitMapheight is zero or less.
     */
    var bitMapwidth: Int = 0

    /**
     * When false, draw does only the default View drawing and no markers appear.
     */
    var  reDraw: Boolean = false

    /**
     * Only marks whose lType equals this view's lType are drawn, each labelled with its spot ID.
     */
    var marks : List<MarksModel>? = null

    /**
     * Running count of the drawn marks (the label is the spot ID). It is reset at the start of every draw pass.
     */
    var pos : Int = 0

    /**
     * Only "F" and "B" select a drawing branch in draw. Null or any other value draws no markers
     * even when marks is filled.
     */
    var lType: String? = null

    var side : String? = null


    /**
     * Scales the image to fit within maxWidth × maxHeight while keeping its aspect ratio, and
     * stores the result size in bitMapwidth and bitMapheight so markers use the same scale. If
     * either limit is zero or negative, the input is returned as is and the fields are left
     * unchanged.
     */
    private fun resize(image1: Bitmap, maxWidth:Int, maxHeight:Int): Bitmap {
        var image = image1;
        IpAddress.e("max Height "+maxHeight);
        IpAddress.e("max Width "+maxWidth);


        if (maxHeight > 0 && maxWidth > 0) {
            val width = image.width;
            val height = image.height;

            val ratioBitmap = width.toFloat() / height.toFloat();
            val ratioMax = maxWidth.toFloat() / maxHeight.toFloat();

            var finalWidth = maxWidth;
            var finalHeight = maxHeight;

            // A box that is relatively wider than the image makes height the binding limit;
            // otherwise width binds. For a 1000×500 image (ratio 2.0) in an 800×800 box (ratio
            // 1.0), the else branch gives a height of 800 / 2 = 400, so the result is 800×400.
            // toInt truncates, so the result can be a pixel short.
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt();
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt();
            }
            // Passing false for the filter flag scales without bilinear filtering.
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, false);
            bitMapwidth = finalWidth
            bitMapheight = finalHeight
            return image;
        } else {
            return image;
        }
    }

    private fun resize2(originalImage: Bitmap): Bitmap {
        val background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val originalWidth = originalImage.width
        val originalHeight = originalImage.height
        val scale = width / originalWidth
        val yTranslation = (height - originalHeight * scale) / 2.0f
        val transformation = Matrix()
        transformation.postTranslate(0.0f, yTranslation)
        transformation.preScale(scale.toFloat(), scale.toFloat())
        val paint = Paint()
        paint.isFilterBitmap = true
        return background
    }

   /**
    * Returns bm unchanged when either requested dimension is zero. Any exception thrown while
    * scaling is caught, and the bitmap is then returned as it was before the failed step.
    */
   private fun scaleBitmap(bm: Bitmap, width1: Int, height1: Int): Bitmap {
        var width = width1
        var height = height1
        var bm = bm
        if (width != 0 && height != 0) {
            try {
                IpAddress.e("Pictures", "Width and height are $width--$height")

                if (width > height) {
                    // landscape
                    val ratio = width.toFloat() / android.R.attr.maxWidth
                    height = (height / ratio).toInt()
                    width = android.R.attr.maxWidth
                } else if (height > width) {

                    // portrait
                    val ratio = height.toFloat() / android.R.attr.maxHeight
                    width = (width / ratio).toInt()
                    height = android.R.attr.maxHeight
                } else {
                    // square
                    height = android.R.attr.maxHeight
                    width = android.R.attr.maxWidth
                }

                IpAddress.e("Pictures", "after scaling Width and height are $width--$height")

                bm = Bitmap.createScaledBitmap(bm, width, height, true)
            } catch (e: Exception) {
            }
        }
        return bm

    }



    private  fun aspect(originalImage: Bitmap, width: Int, height: Int) {
        var finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var bitmap_height = originalImage.height
        var bitmap_width = originalImage.width
        val canvas = Canvas(finalBitmap)

        val scaleX = width / bitmap_width

        val centreY = (height - bitmap_height * scaleX) / 2.0f


        val m = Matrix()
        m.postTranslate(0f, centreY)
        m.preScale(scaleX.toFloat(), scaleX.toFloat())

        val paint = Paint()
        paint.isFilterBitmap = true
        canvas.drawBitmap(originalImage, m, paint)
    }


    //Defining a function that converts
    //Drawable object to a Bitmap
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        var bitmap: Bitmap? = null

        // A BitmapDrawable that already holds a bitmap returns that bitmap directly instead of
        // rendering into a new one.
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        // Drawables without an intrinsic size, such as a ColorDrawable that reports -1, are
        // rendered into a 1×1 bitmap. createBitmap would reject a zero or negative size.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            ) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap!!)
        // Setting the bounds to the full canvas makes the drawable fill the new bitmap; otherwise
        // it would draw at whatever bounds it already had.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

     override fun draw(canvas: Canvas?) {

        // Calling super first draws the background and normal content, so the markers painted
        // afterwards appear on top.
        super.draw(canvas)
        val rect = Rect()

        canvas?.getClipBounds(rect)

        if(reDraw){
            val paint =  Paint()
            paint.isAntiAlias = true
            paint.strokeWidth = 10f
            paint.style = Paint.Style.FILL;
            paint.strokeJoin = Paint.Join.ROUND;
            paint.strokeCap = Paint.Cap.ROUND;



            // Markers need a known image size, because each position is a fraction times
            // bitMapwidth or bitMapheight.
            if(bitMapwidth > 0 && bitMapheight > 0){

                if(marks != null && marks!!.size > 0) {
                    var mPaint: Paint? = null
                    pos = 0
                    marks?.forEach {
                        // The "F" and "B" branches apply identical colour, style and label rules;
                        // they differ only in which lType value they match.
                        if (lType == "F") {
                            if (it.lType.equals(lType)) {

                                // The comparison is case-sensitive (ignoreCase = false), so "snp"
                                // does not match. An SNP mark takes the SNP colour even if its
                                // spot has a removed code.
                                if (it?.sType != null && it?.sType.equals("SNP", false)) {
                                    mPaint = DrawCirclePaint(it)
                                    mPaint?.setColor(Color.parseColor("#e7e7e7"))
                                } else if (it?.spot != null && it?.spot?.removed != null) {
                                    when(it?.spot?.removed){
                                        "FR" ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#91cb83"))
                                        }
                                        "PR" ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#f1ce5c"))
                                        }
                                        "NR" ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#e07771"))
                                        }
                                        else ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#3a7ac5"))
                                        }

                                    }
                                } else {
                                    mPaint = DrawCirclePaint(it)
                                    mPaint?.setColor(Color.parseColor("#3a7ac5"))
                                }
                                // Incremented before drawing, so the first mark drawn gets pos 1;
                                // marks filtered out by lType do not advance it.
                                pos += 1
                                // A mark with a note, or with spotting set to true, gets white
                                // label text. Every other mark gets black text. The !! on x and y
                                // means a mark without coordinates throws here.
                                if (it?.note != null) {
                                    canvas?.drawCircle(
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        36F,
                                        mPaint!!
                                    )
                                    drawText(
                                        it?.spotID, pos, canvas,
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight, Color.WHITE
                                    )
                                } else if (it?.spotting != null && it?.spotting != false) {
                                    canvas?.drawCircle(
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        36F,
                                        mPaint!!
                                    )
                                    drawText(
                                        it?.spotID,
                                        pos,
                                        canvas,
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        Color.WHITE
                                    )
                                } else {
                                    // Reached for marks with neither a note nor spotting. Their
                                    // paint is STROKE unless they are SNP, so the label is drawn
                                    // in black over an outline or over the SNP fill.
                                    canvas?.drawCircle(
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        36F,
                                        mPaint!!
                                    )
                                    drawText(
                                        it?.spotID,
                                        pos,
                                        canvas,
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        Color.BLACK
                                    )
                                }

                            }
                        } else if (lType == "B") {
                            if (it.lType.equals(lType)) {



                                // Same SNP precedence and case-sensitive match as in the "F"
                                // branch.
                                if (it?.sType != null && it?.sType.equals("SNP", false)) {
                                    mPaint = DrawCirclePaint(it)
                                    mPaint?.setColor(Color.parseColor("#e7e7e7"))
                                } else  if (it?.spot != null && it?.spot?.removed != null) {
                                    when(it?.spot?.removed){
                                        "FR" ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#91cb83"))
                                        }
                                        "PR" ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#f1ce5c"))
                                        }
                                        "NR" ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#e07771"))
                                        }
                                        else ->{
                                            mPaint = DrawCirclePaint(it)
                                            mPaint?.setColor(Color.parseColor("#3a7ac5"))
                                        }

                                    }
                                } else {
                                    mPaint = DrawCirclePaint(it)
                                    mPaint?.setColor(Color.parseColor("#3a7ac5"))
                                }
                                // Shares the counter with nothing else in this pass, because only
                                // one of the two branches can run for a given lType.
                                pos += 1
                                if (it?.note != null) {
                                    canvas?.drawCircle(
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        36F,
                                        mPaint!!
                                    )
                                    drawText(
                                        it?.spotID, pos, canvas,
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight, Color.WHITE
                                    )
                                } else if (it?.spotting != null && it?.spotting != false) {
                                    canvas?.drawCircle(
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        36F,
                                        mPaint!!
                                    )
                                    drawText(
                                        it?.spotID,
                                        pos,
                                        canvas,
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        Color.WHITE
                                    )
                                } else {
                                    canvas?.drawCircle(
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        36F,
                                        mPaint!!
                                    )
                                    drawText(
                                        it?.spotID,
                                        pos,
                                        canvas,
                                        it?.x!! * bitMapwidth,
                                        it?.y!! * bitMapheight,
                                        Color.BLACK
                                    )

                                }


                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds a new Paint for each mark, and the caller then sets its colour. The style follows
     * this order: SNP first, then spotting true, then a non-null note, each giving FILL. Only
     * marks meeting none of these are drawn as a STROKE ring 10px wide.
     */
    private fun DrawCirclePaint(marksModel: MarksModel):Paint{
        var paint =  Paint()
        paint.isAntiAlias = true
        paint.strokeWidth = 10f
        if (marksModel?.sType != null && marksModel?.sType.equals("SNP", false)) {
            paint.style = Paint.Style.FILL
        } else if (marksModel?.spotting != null &&marksModel?.spotting != false) {
            paint.style = Paint.Style.FILL
        } else if (marksModel?.note != null) {
            paint.style = Paint.Style.FILL
        }
        else{
            paint.style = Paint.Style.STROKE
        }
        paint.strokeJoin = Paint.Join.ROUND;
        paint.strokeCap = Paint.Cap.ROUND;
        return paint
    }

    /**
     * Draws text horizontally centred on x in 25px bold. text must be non-null, because the !!
     * throws for a mark without a spot ID.
     */
    private fun drawText(text: String?, pos: Int, canvas: Canvas?, x: Float, y: Float, color: Int) {
        val textPaint = Paint()
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.color = color
        textPaint.textAlign = Paint.Align.CENTER
        var textBounds = Rect()
        textPaint.textSize = 25F
        textPaint.getTextBounds(text!!, 0, text.length, textBounds)
        // Adding half the measured text height to y moves the baseline down so the glyphs sit
        // roughly centred on the circle. For example, a bounds height of 18 puts the baseline at y
        // + 9.
        var textBottom = textBounds.height() / 2
        canvas!!.drawText(text, x, y + textBottom, textPaint)
    }

}
