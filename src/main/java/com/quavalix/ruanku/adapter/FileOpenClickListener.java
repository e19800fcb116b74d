/*
 * Turns a tap on a download row into the step that fits the entity's state: create or resume its
 * task, stop it, or open the finished file in another activity. Task control goes through static
 * DownAdapter methods given the captured adapter, while opening builds a URI and intent from the
 * entity's path and reports any failure as a toast.
 */
package com.quavalix.ruanku.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.quavalix.ruanku.utils.ResourceTypeMapper;

import java.io.File;

import util.StringCipher;

public final class FileOpenClickListener implements View.OnClickListener{
    public final DownAdapter adapter;
    public final AbsEntity entity;

    public FileOpenClickListener(DownAdapter downAdapter, AbsEntity absEntity) {
        this.adapter = downAdapter;
        this.entity = absEntity;
    }

    @Override
    public final void onClick(View view) {
        File file;
        Uri uriForFile;
        int state = this.entity.getState();
        // Not running and not complete: start the task, creating it first when it has no id yet
        if (state == 3 || state == -1 || state == 0 || state == 2 || state == 5 || state == 6) {
            // Both branches return, so the later checks only see states not listed here.
            if (this.entity.getId() < 0) {
                DownAdapter.createTask(this.adapter, this.entity);
                return;
            } else {
                DownAdapter.resumeTask(this.adapter, this.entity);
                return;
            }
        }
        // A state outside every listed value falls through all three checks, and the tap does
        // nothing.
        if (state == 4) {
            DownAdapter.stopTask(this.adapter, this.entity);
            return;
        }
        // Complete: open the downloaded file
        if (state == 1) {
            Context context = this.adapter.context;
            AbsEntity absEntity = this.entity;
            // This line runs before the try, so the cast must match what isSingleTask reports;
            // group entities supply their alias as the path.
            String alias = DownAdapter.isSingleTask(this.adapter, absEntity) ? ((DownloadEntity) absEntity).getFilePath() : ((DownloadGroupEntity) absEntity).getAlias();
            try {
                file = new File(alias);
                // From API 24 a FileProvider content URI is used, its authority built from the
                // package name plus a suffix; older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + StringCipher.decode(""), file);
                } else {
                    uriForFile = Uri.fromFile(file);
                }
                context.grantUriPermission(context.getPackageName(), uriForFile, 1);
                Intent intent = new Intent(StringCipher.decode(""));
                intent.addCategory(StringCipher.decode(""));
                intent.addFlags(268435456);
                intent.setFlags(1);
                intent.setDataAndType(uriForFile, ResourceTypeMapper.lookupType(alias));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                StringCipher.showToast(context, e.toString());
            }
        }
    }
}
