package com.valnovik.http.rxeasyhttp.custom;

public class CustomPostRequest {
}
