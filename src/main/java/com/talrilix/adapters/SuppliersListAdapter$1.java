package com.talrilix.adapters;
