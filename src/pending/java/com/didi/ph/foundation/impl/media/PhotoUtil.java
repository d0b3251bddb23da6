/*
 * Static helpers that pick one image, pick several, or take a photo through the rx_paparazzo2
 * library, returning the files as a hundredtwentytwodnermdy stream. Each public chain maps the
 * library's result into compressImage or compressImages and then applies two further operators. A
 * target size of zero or below skips compression and emits the original file. The overloads
 * without a size always pass 0. compressImages runs compressImage on each FileData with the same
 * target and gathers the outputs into one list.
 */
package com.didi.ph.foundation.impl.media;

import android.app.Activity;
import android.content.Context;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.interactors.Dimensions;

import io.reactivex.hundredtwentytwobffaxhlvg.hundredtwentytwoemcpvzgpa_2;
import io.reactivex.hundredtwentytwodnermdy;
import io.reactivex.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim_2;

import java.io.File;
import java.util.List;

public class PhotoUtil {
    public static hundredtwentytwodnermdy<File> pickImage(final Activity context){
        // Passing 0 means the picked file is returned uncompressed.
        return pickImage(context, 0);
    }

    public static hundredtwentytwodnermdy<List<File>> pickImages(final Activity context){
        return pickImages(context, 0);
    }

    /**
     * targetSizeInKB only steers a JPEG-style quality value in compressImage, so the output size
     * is approximate, not guaranteed.
     */
    public static hundredtwentytwodnermdy<File> pickImage(final Activity context, final float targetSizeInKB){
        return com.miguelbcr.ui.rx_paparazzo2.hundredtwentytwotbrzim_2.hundredtwentytwotbrzim(context)
                .hundredtwentytwoymgclwavi()
                .hundredtwentytwoyabhb(result -> {
                    return compressImage(context, targetSizeInKB, result.hundredtwentytwoemcpvzgpa());
                })
                .hundredtwentytwovlosrb(hundredtwentytwoemcpvzgpa_2.hundredtwentytwoemcpvzgpa())
                .hundredtwentytwotbrzim(hundredtwentytwotbrzim_2.hundredtwentytwotbrzim());

    }

    /**
     * The same chain as pickImage, but it starts from the multi-select entry point and yields a
     * list of files.
     */
    public static hundredtwentytwodnermdy<List<File>> pickImages(final Activity context, final float targetSizeInKB){
        return com.miguelbcr.ui.rx_paparazzo2.hundredtwentytwotbrzim_2.hundredtwentytwoemcpvzgpa(context)
                .hundredtwentytwoymgclwavi()
                .hundredtwentytwoyabhb(result -> {
                    return compressImages(context, targetSizeInKB, result.hundredtwentytwoemcpvzgpa());
                })
                .hundredtwentytwovlosrb(hundredtwentytwoemcpvzgpa_2.hundredtwentytwoemcpvzgpa())
                .hundredtwentytwotbrzim(hundredtwentytwotbrzim_2.hundredtwentytwotbrzim());

    }

    public static hundredtwentytwodnermdy<File> takePhoto(final Activity context){
        return takePhoto(context, 0);
    }

    /**
     * Only the second builder call differs from pickImage. It captures a photo instead of opening
     * a picker.
     */
    public static hundredtwentytwodnermdy<File> takePhoto(final Activity context, final float targetSizeInKB){

        return com.miguelbcr.ui.rx_paparazzo2.hundredtwentytwotbrzim_2.hundredtwentytwotbrzim(context)
                .hundredtwentytwoeqfixn()
                .hundredtwentytwoyabhb(result -> {
                    return compressImage(context, targetSizeInKB, result.hundredtwentytwoemcpvzgpa());
                })
                .hundredtwentytwovlosrb(hundredtwentytwoemcpvzgpa_2.hundredtwentytwoemcpvzgpa())
                .hundredtwentytwotbrzim(hundredtwentytwotbrzim_2.hundredtwentytwotbrzim());

    }

    private static hundredtwentytwodnermdy<File> compressImage(final Context context,final float targetSizeInKB, final FileData fileData){

        // Zero or negative targets return the source file as is, and no compressor is built.
        if(targetSizeInKB <= 0){
            return hundredtwentytwodnermdy.hundredtwentytwoemcpvzgpa(fileData.hundredtwentytwoemcpvzgpa());
        }

        final File file = fileData.hundredtwentytwoemcpvzgpa();
        final Dimensions dimensions = fileData.hundredtwentytwotbrzim();

        // The quality is the target in bytes over the file length as a percentage, scaled by 1.3
        // and capped at 100. For example, 200 KB against a 1,024,000-byte file gives
        // 204800/1024000 = 0.2, then 20, then 26. A file already under the target gives a value
        // above 100, which is capped. A zero-length file divides to infinity and also ends at 100.
        final double quality = Math.min(targetSizeInKB * 1024.0f / file.length() * 100.0f * 1.3 , 100);

        // The compressor keeps the source dimensions. The quality is cast to int, so a value such
        // as 26.9 becomes 26.
        return new hundredtwentytwotbrzim.hundredtwentytwotbrzim.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa_2(context)
                .hundredtwentytwotbrzim(dimensions.hundredtwentytwotbrzim())
                .hundredtwentytwoemcpvzgpa(dimensions.hundredtwentytwoemcpvzgpa())
                .hundredtwentytwovlosrb((int) quality)
                .hundredtwentytwovlosrb(file).hundredtwentytwobfackhb();
    }

    private static hundredtwentytwodnermdy<List<File>> compressImages(final Context context,final float targetSizeInKB, final List<FileData> fileDataList){

        // Each FileData is emitted on its own and compressed with the shared target. The results
        // are then collected into a single list for the caller.
        return hundredtwentytwodnermdy.hundredtwentytwourldfbox(fileDataList)
                .hundredtwentytwoyabhb(result -> {
                    return compressImage(context, targetSizeInKB, result);
                })
                .hundredtwentytwolsrkbx()
                .hundredtwentytwotoblvwaea();
    }
}
