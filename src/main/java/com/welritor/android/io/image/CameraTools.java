/*
 * Takes a photo with the camera or picks one from the gallery for an activity or fragment, then
 * saves two scaled JPEG copies and reports their paths to a Delegate. openCamera or openPicture
 * starts the external activity, and the host must forward its onActivityResult here. That handler
 * decodes the bitmap on an io thread and passes it to processBitmap, which scales and saves on an
 * io thread and calls the delegate on the main thread. currentPicturePath carries the camera
 * output path from openCamera to the result handler.
 */
package com.welritor.android.io.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Pair;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ApplicationLoader;
import com.welritor.android.io.FileManager;
import com.welritor.android.log.FileLog;
import com.welritor.android.rx.permissions.RxPermissions;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CameraTools {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the host
     * must route results with these codes back here.
     */
    private static int REQUEST_CODE_CAMERA = 0x1001;
    private static int REQUEST_CODE_PICTURE = 0x1002;
    private Delegate delegate;
    /**
     * Set by openCamera to the file the camera app writes into, read when the capture result
     * arrives and cleared after it is handled.
     */
    public String currentPicturePath;
    private Activity parentActivity;
    /**
     * Each constructor sets only one of parentActivity and parentFragment; when the fragment is
     * set, it starts the activities and so receives the results.
     */
    private Fragment parentFragment;

    public interface Delegate {
        void onProcessCompleted(String smPath, String largePath);
    }

    public CameraTools(Activity activity, Delegate del) {
        parentActivity = activity;
        delegate = del;
    }

    public CameraTools(Fragment fragment, Delegate del) {
        parentFragment = fragment;
        delegate = del;
    }

    private void processBitmap(String originalPath, final Bitmap bitmap) {
        // A picture that could not be decoded yields a null bitmap, and then nothing is reported
        // to the delegate.
        if (bitmap == null) {
            return;
        }
        Observable.just(new Pair<String, Bitmap>(originalPath, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<Pair<String, Bitmap>, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> call(Pair<String, Bitmap> stringBitmapPair) {
                        // The small copy is requested at 200 by 200 and the large one at 800 by
                        // 800, both at quality 80; each path is the cache directory, then the
                        // saved location, then width_height.jpg, so a 200 by 150 result ends in
                        // location followed by 200_150.jpg.
                        ImageTools.PhotoSize smSize = ImageTools.scaleAndSaveImage(stringBitmapPair.first,
                                stringBitmapPair.second, 200, 200, 80, false);
                        ImageTools.PhotoSize lgSize = ImageTools.scaleAndSaveImage(stringBitmapPair.first,
                                stringBitmapPair.second, 800, 800, 80, false, 320, 320);

                        // If either save fails, the map yields null and the subscriber skips the
                        // delegate.
                        if (lgSize != null && smSize != null) {
                            String smPath = FileManager.getInstance().getDirectory(FileManager.MEDIA_DIR_CACHE) + "/" + smSize.location + smSize.w + "_" + smSize.h + ".jpg";
                            String lgPath = FileManager.getInstance().getDirectory(FileManager.MEDIA_DIR_CACHE) + "/" + lgSize.location + lgSize.w + "_" + lgSize.h + ".jpg";

                            return new Pair<>(smPath, lgPath);

                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, String>>() {
                    @Override
                    public void call(Pair<String, String> stringStringPair) {
                        if (stringStringPair != null && delegate != null) {
                            delegate.onProcessCompleted(stringStringPair.first, stringStringPair.second);
                        }
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK, such as a cancelled capture or pick, are ignored and leave
        // currentPicturePath as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                Observable.just(currentPicturePath)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, Pair<String, Bitmap>>() {
                            @Override
                            public Pair<String, Bitmap> call(String s) {
                                // Decoding runs off the main thread, requested at 800 by 800 to
                                // match the large copy that processBitmap makes.
                                Bitmap bitmap = ImageTools.loadBitmap(s, null, 800, 800, true);

                                return new Pair<>(s, bitmap);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<String, Bitmap>>() {
                            @Override
                            public void call(Pair<String, Bitmap> stringBitmapPair) {
                                processBitmap(stringBitmapPair.first, stringBitmapPair.second);
                                // Cleared only after the bitmap has been handed on, so a later
                                // capture starts with a fresh path.
                                currentPicturePath = null;
                            }
                        });
            } else if (requestCode == REQUEST_CODE_PICTURE) {
                // The picker returns a URI in data; AndroidUtilities.getPath turns it into a file
                // path, and a null path ends handling.
                String originalPath = AndroidUtilities.getPath(data.getData());

                if (originalPath == null) {
                    return;
                }

                Observable.just(originalPath)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, Pair<String, Bitmap>>() {
                            @Override
                            public Pair<String, Bitmap> call(String s) {
                                Bitmap bitmap = ImageTools.loadBitmap(s, null, 800, 800, true);

                                return new Pair<>(s, bitmap);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<String, Bitmap>>() {
                            @Override
                            public void call(Pair<String, Bitmap> stringBitmapPair) {
                                processBitmap(stringBitmapPair.first, stringBitmapPair.second);
                            }
                        });
            }
        }
    }

    public void openCamera() {
        // The camera permission is requested first; if it is denied nothing happens, and errors
        // from the request are logged.
        RxPermissions.getInstance(ApplicationLoader.applicationContext).request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            try {
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File image = AndroidUtilities.generatePicturePath();
                                // If no picture file could be made, the intent is still started
                                // but without EXTRA_OUTPUT, and currentPicturePath keeps its
                                // earlier value.
                                if (image != null) {
                                    Uri photoUri;
                                    // From Android N a file URI cannot be handed to another app,
                                    // so a FileProvider URI with authority packageName plus
                                    // ".fileProvider" is used; older versions take the file URI
                                    // directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoUri = FileProvider.getUriForFile(ApplicationLoader.applicationContext, ApplicationLoader.applicationContext.getPackageName() + ".fileProvider", image);
                                    } else {
                                        photoUri = Uri.fromFile(image);
                                    }
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    // The path is recorded before the camera starts so
                                    // onActivityResult knows where to read the photo.
                                    currentPicturePath = image.getAbsolutePath();
                                }
                                if (parentFragment != null) {
                                    parentFragment.startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
                                } else {
                                    parentActivity.startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
                                }
                            } catch (Exception e) {
                                FileLog.e(e);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        FileLog.e(throwable);
                    }
                });
    }

    public void openPicture() {
        // Any image type may be picked; the result is handled in the REQUEST_CODE_PICTURE branch
        // of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (parentFragment != null) {
            parentFragment.startActivityForResult(intent, REQUEST_CODE_PICTURE);
        } else {
            parentActivity.startActivityForResult(intent, REQUEST_CODE_PICTURE);
        }
    }
}
