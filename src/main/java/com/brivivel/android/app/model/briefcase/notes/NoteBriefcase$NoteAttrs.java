package com.brivivel.android.app.model.briefcase.notes;

import java.util.List;

public class NoteBriefcase$NoteAttrs {

    public String text;

    public List<NoteTag> tags;
}
