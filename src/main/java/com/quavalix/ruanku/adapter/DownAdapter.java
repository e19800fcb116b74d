/*
 * Shows Aria download entities (single files or groups) as rows and keeps the list in step with
 * Aria's events. updateState and setProgress merge an entity by id: cancelled entities are
 * removed, unknown ones are inserted at the top and known ones are replaced. Aria calls, the
 * static helpers and onCreateViewHolder all need the context, which is only set when the adapter
 * is attached to a RecyclerView. Deleting uses a two-button dialog whose handlers dismiss it, then
 * cancel the task and drop its row.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.databinding.ItemDownBinding;

import java.util.List;

/**
 * Aria's download tasks with their progress: a tap starts, pauses, resumes or opens one
 * (FileOpenClickListener), a long press asks whether to delete it with or without its file.
 */
public class DownAdapter extends RecyclerView.Adapter<DownAdapter.ViewHolder> {
    /**
     * Null until onAttachedToRecyclerView runs.
     */
    public Context context;
    /**
     * The caller's list is kept and changed in place by every add and remove here.
     */
    private final List<AbsEntity> data;

    public DownAdapter(List<AbsEntity> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDownBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AbsEntity entity = data.get(position);
        // isSingleTask picks the cast. Single files show their file name, groups their alias.
        holder.binding.name.setText(isSingleTask(this, entity) ? ((DownloadEntity) entity).getFileName() : ((DownloadGroupEntity) entity).getAlias());
        holder.binding.progress.setProgress(entity.getPercent());
        holder.binding.size.setText(entity.getConvertFileSize());
        // stateText returns a string resource id, not text.
        holder.binding.state.setText(stateText(entity.getState()));
        // One listener serves both the row and its state label, so tapping either does the same
        // thing.
        View.OnClickListener open = new FileOpenClickListener(this, entity);
        holder.itemView.setOnClickListener(open);
        holder.binding.state.setOnClickListener(open);
        // Returning true consumes the long press, so no click fires after it.
        holder.itemView.setOnLongClickListener(v -> {
            showDeleteDialog(entity);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Shows the task's new state (taken from Aria's entity of the same task). */
    public void updateState(AbsEntity entity) {
        int index = indexOf(entity);
        // Checked before the index, so a cancelled task that is not listed is ignored rather than
        // inserted.
        if (entity.getState() == IEntity.STATE_CANCEL) {
            // A cancelled task has been deleted: it leaves the list and does not come back.
            if (index >= 0) {
                data.remove(index);
                notifyItemRemoved(index);
            }
            return;
        }
        if (index < 0) {
            // A task not yet listed goes on top. With three rows, it becomes row 0 and the others
            // move to rows 1 to 3.
            data.add(0, entity);
            notifyItemInserted(0);
            return;
        }
        // The fresh entity replaces the old one, so the row shows the latest percent and state.
        data.set(index, entity);
        notifyItemChanged(index);
    }

    /** Shows the running task's progress. */
    public void setProgress(AbsEntity entity) {
        // Uses the same merge as state changes, so progress for an unlisted task inserts it.
        updateState(entity);
    }

    private int indexOf(AbsEntity entity) {
        // A linear search by id on each event; -1 means the task is not listed.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == entity.getId()) {
                return i;
            }
        }
        return -1;
    }

    private int stateText(int state) {
        // Finished tasks show "open", running ones "pause", and the waiting and preparing states
        // "wait". Every other state falls to "start".
        switch (state) {
            case IEntity.STATE_COMPLETE:
                return R.string.down_open;
            case IEntity.STATE_RUNNING:
                return R.string.down_pause;
            case IEntity.STATE_WAIT:
            case IEntity.STATE_PRE:
            case IEntity.STATE_POST_PRE:
                return R.string.down_wait;
            default:
                return R.string.down_start;
        }
    }

    private void showDeleteDialog(AbsEntity entity) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.down_delete)
                .setPositiveButton(R.string.down_delete_file, null)
                .setNegativeButton(R.string.down_delete_task, null)
                .create();
        // Shown first, because an AlertDialog has no buttons to fetch before it is shown.
        dialog.show();
        // The positive button deletes the file too and the negative button keeps it; mode 0 and
        // mode 1 lead to the two handlers below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(this, dialog, entity, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogClickListener(this, dialog, entity, 1));
    }

    private void remove(AbsEntity entity, boolean removeFile) {
        if (isSingleTask(this, entity)) {
            // cancel(true) also deletes the downloaded file; cancel(false) keeps it.
            Aria.download(context).load(entity.getId()).cancel(removeFile);
        } else {
            Aria.download(context).loadGroup(entity.getId()).cancel(removeFile);
        }
        // The row is dropped at once. A later cancel event then finds no index and changes
        // nothing.
        int index = indexOf(entity);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Deletes the task and its file. */
    public static void onDialogPrimaryClick(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, View view) {
        dialog.dismiss();
        adapter.remove(entity, true);
    }

    /** Deletes the task and keeps its file. */
    public static void onDialogSecondaryClick(DownAdapter adapter, AlertDialog dialog, AbsEntity entity, View view) {
        dialog.dismiss();
        adapter.remove(entity, false);
    }

    /** A task that Aria does not hold yet: created again from its address and path. */
    @SuppressLint("CheckResult")
    public static void createTask(DownAdapter adapter, AbsEntity entity) {
        if (isSingleTask(adapter, entity)) {
            DownloadEntity single = (DownloadEntity) entity;
            // ignoreFilePathOccupy lets the task be created even if another task already uses the
            // same path.
            Aria.download(adapter.context).load(single.getUrl()).ignoreFilePathOccupy().setFilePath(single.getFilePath()).create();
        } else {
            DownloadGroupEntity group = (DownloadGroupEntity) entity;
            // unknownSize tells Aria the group's total size is not known before it starts.
            Aria.download(adapter.context).loadGroup(group.getUrls()).setDirPath(group.getDirPath()).unknownSize().create();
        }
    }

    public static void resumeTask(DownAdapter adapter, AbsEntity entity) {
        if (isSingleTask(adapter, entity)) {
            Aria.download(adapter.context).load(entity.getId()).resume();
        } else {
            Aria.download(adapter.context).loadGroup(entity.getId()).resume();
        }
    }

    public static void stopTask(DownAdapter adapter, AbsEntity entity) {
        if (isSingleTask(adapter, entity)) {
            Aria.download(adapter.context).load(entity.getId()).stop();
        } else {
            Aria.download(adapter.context).loadGroup(entity.getId()).stop();
        }
    }

    /** A single file's task, as opposed to a group of files. */
    public static boolean isSingleTask(DownAdapter adapter, AbsEntity entity) {
        // The adapter argument is not used. Any entity that is not a DownloadEntity is treated as
        // a group and cast to DownloadGroupEntity by the callers.
        return entity instanceof DownloadEntity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemDownBinding binding;

        public ViewHolder(ItemDownBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
